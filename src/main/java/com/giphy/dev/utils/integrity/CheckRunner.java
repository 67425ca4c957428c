/*
 * Runs the API level, GL version and signature checks in that order and stops at the first
 * CheckFailedException. A failure goes to the ErrorHandler and the result is false. True means all
 * three checks passed.
 */
package com.giphy.dev.utils.integrity;

import com.giphy.dev.ErrorHandler;

public class CheckRunner {

    private final ApiLevelCheck apiCheck;
    private final GlVersionCheck glCheck;
    private final SignatureCheck signatureCheck;
    private final ErrorHandler appComponent;

    public CheckRunner(ApiLevelCheck apiCheck, GlVersionCheck glCheck, SignatureCheck signatureCheck,
                       ErrorHandler appComponent) {
        this.apiCheck = apiCheck;
        this.glCheck = glCheck;
        this.signatureCheck = signatureCheck;
        this.appComponent = appComponent;
    }

    public boolean runChecks() {
        try {
            apiCheck.check();
            glCheck.check();
            signatureCheck.check();
            return true;
        } catch (CheckFailedException e) {
            // Only the first failing check reaches the handler, because the checks after it never
            // run.
            appComponent.onError(e);
            return false;
        }
    }
}
