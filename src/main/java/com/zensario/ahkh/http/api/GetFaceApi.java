/*
 * Starts a face verification by sending metaInfo, name and idcard. It reads back a RequestId and a
 * nested ResultObject that holds a CertifyId.
 */
package com.zensario.ahkh.http.api;

import com.hjq.http.config.IRequestApi;

/**
 * 人脸识别
 */
public final class GetFaceApi implements IRequestApi {
    /**
     * Takes metaInfo, name, idcard in that order, which differs from the field order below.
     * Swapping name and idcard still compiles but sends each value under the other's field.
     */
    public GetFaceApi setShowid(String metaInfo, String name, String idcard) {
        this.metaInfo = metaInfo;
        this.name = name;
        this.idcard = idcard;
        return this;
    }

    @Override
    public String getApi() {
        return "/api/kuhuan.face/InitFaceVerify";
    }

    public static final class ResultObject {
        private String CertifyId;

        public String getCertifyId() {
            return CertifyId;
        }

        public void setCertifyId(String certifyId) {
            CertifyId = certifyId;
        }
    }

    /**
     * Field names start with capitals. Because values arrive by name from the reply, they must
     * keep that exact spelling. ResultObject is null if the reply omits it, so check it before
     * calling getCertifyId.
     */
    public static final class Bean {
        private String RequestId;
        private ResultObject ResultObject;

        public ResultObject getResultObject() {
            return ResultObject;
        }

        public void setResultObject(ResultObject resultObject) {
            ResultObject = resultObject;
        }

        public String getRequestId() {
            return RequestId;
        }

        public void setRequestId(String requestId) {
            RequestId = requestId;
        }
    }

    private String name;
    private String metaInfo;
    private String idcard;

}
