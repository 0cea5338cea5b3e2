/*
 * Packages the body of LoadingActivity.goZyLogin as an AspectJ around closure: run takes the
 * activity and join point stored in state, in that order, calls the static method with them and
 * returns null.
 */
package com.zensario.ahkh.ui.activity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class GoZyLoginClosure extends AroundClosure {

    public GoZyLoginClosure(Object[] objectArr) {
        super(objectArr);
    }

    @Override // org.aspectj.runtime.internal.AroundClosure
    public Object run(Object[] objectArr) {
        Object[] state=this.state;
        LoadingActivity.goZyLogin((LoadingActivity) state[0], (JoinPoint) state[1]);
        return null;
    }
}
