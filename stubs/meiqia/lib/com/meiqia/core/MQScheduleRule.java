// Stand-in for the chat SDK's (com.meiqia) rule for assigning an agent of a group.
package com.meiqia.core;

public enum MQScheduleRule {
    REDIRECT_ENTERPRISE
}
