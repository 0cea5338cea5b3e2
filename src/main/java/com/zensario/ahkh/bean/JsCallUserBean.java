/*
 * A mutable holder for four user strings (id, token, account, password), each null until set and
 * changed only by its own setter; no method checks or combines them.
 */
package com.zensario.ahkh.bean;

public class JsCallUserBean {
    /**
     * The khjt_ prefix carries into every accessor name, as in getKhjt_userId.
     */
    private String khjt_userId;
    private String khjt_userToken;
    private String khjt_userAccount;
    private String khjt_userPassWord;

    public String getKhjt_userId() {
        return khjt_userId;
    }

    public void setKhjt_userId(String khjt_userId) {
        this.khjt_userId = khjt_userId;
    }

    public String getKhjt_userToken() {
        return khjt_userToken;
    }

    public void setKhjt_userToken(String khjt_userToken) {
        this.khjt_userToken = khjt_userToken;
    }

    public String getKhjt_userAccount() {
        return khjt_userAccount;
    }

    public void setKhjt_userAccount(String khjt_userAccount) {
        this.khjt_userAccount = khjt_userAccount;
    }

    public String getKhjt_userPassWord() {
        return khjt_userPassWord;
    }

    public void setKhjt_userPassWord(String khjt_userPassWord) {
        this.khjt_userPassWord = khjt_userPassWord;
    }
}
