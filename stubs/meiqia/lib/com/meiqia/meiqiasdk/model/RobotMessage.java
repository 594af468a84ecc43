// Stand-in for the chat SDK's (com.meiqia) answer of a robot agent.
package com.meiqia.meiqiasdk.model;

public class RobotMessage extends BaseMessage {
    private String subType;
    private String extra;
    private long questionId;
    private int feedbackUseful = -1;

    public RobotMessage() {
        setFromType("agent");
        setItemViewType(7);
    }

    public String getSubType() {
        return subType;
    }

    public void setSubType(String subType) {
        this.subType = subType;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public long getQuestionId() {
        return questionId;
    }

    public void setQuestionId(long questionId) {
        this.questionId = questionId;
    }

    /** -1 until rated, then 1 (useful) or 0 (not useful). */
    public int getFeedbackUseful() {
        return feedbackUseful;
    }

    public void setFeedbackUseful(int feedbackUseful) {
        this.feedbackUseful = feedbackUseful;
    }
}
