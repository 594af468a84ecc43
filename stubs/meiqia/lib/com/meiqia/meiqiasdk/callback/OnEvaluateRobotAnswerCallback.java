// Stand-in for the chat SDK's (com.meiqia) callback of rating a robot answer.
package com.meiqia.meiqiasdk.callback;

public interface OnEvaluateRobotAnswerCallback {
    void onSuccess(String nextQuestion);

    void onFailure(int code, String message);
}
