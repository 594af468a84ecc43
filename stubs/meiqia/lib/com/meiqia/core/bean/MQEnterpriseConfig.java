// Stand-in for the chat SDK's (com.meiqia) settings of the service's company account.
package com.meiqia.core.bean;

public class MQEnterpriseConfig {
    /** Avatar of rows from the service that carry none. */
    public String avatar;
    public TicketConfig ticketConfig = new TicketConfig();

    public static class TicketConfig {
        private String intro;

        /** The text of the "leave a message" hint; empty keeps the app's own. */
        public String getIntro() {
            return intro;
        }
    }
}
