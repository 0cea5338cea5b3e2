// Stand-in for the Domob ad SDK (com.domob.sdk): not served here, and ad services are not rebuilt; a template ad
// loads for a non-empty code id at the console eCPM ("domob"), answering on the main thread.
package com.domob.sdk.common.config;

public class DMAdConfig {
    public String codeId;

    public DMAdConfig setCodeId(String codeId) {
        this.codeId = codeId;
        return this;
    }

    public DMAdConfig setTemplateViewSize(int width, int height) {
        return this;
    }
}
