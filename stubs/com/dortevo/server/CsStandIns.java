/*
 * Part of the customer-service stand-in (not the real services): starts the IM stand-in and the
 * customer-service stand-in together, the agents' IM client joining them, so the app's contact
 * row reaches them on the ports that its settings (res/values/cs.xml) name.
 *
 * Start it with:  java -cp <classpath> com.dortevo.server.CsStandIns
 */
package com.dortevo.server;

import com.alibaba.fastjson.JSONObject;

import standin.im.ImServer;

public final class CsStandIns {
    /** The ports of res/values/cs.xml: the service's HTTP API and socket, and the IM server's HTTP API. */
    public static final int CS_HTTP_PORT = 18631, CS_SOCKET_PORT = 18632, IM_HTTP_PORT = 18633;

    public final ImServer im;
    public final CsServer cs;

    private CsStandIns(ImServer im, CsServer cs) {
        this.im = im;
        this.cs = cs;
    }

    /** Starts both on the given ports; 0 takes a free one. */
    public static CsStandIns start(int csHttpPort, int csSocketPort, int imHttpPort) throws Exception {
        JSONObject app = CsServer.imApp();
        ImServer im = new ImServer(app.getString("antPartner"), app.getString("antAppkey"), app.getString("antAppsecret"));
        im.start(imHttpPort);
        CsServer cs = new CsServer(new ImAgent(im.baseUrl(), im.mqttPort(), app.getString("antPartner"), app.getString("antAppsecret")));
        cs.start(csHttpPort, csSocketPort);
        return new CsStandIns(im, cs);
    }

    public void stop() {
        cs.stop();
        im.stop();
    }

    public static void main(String[] args) throws Exception {
        CsStandIns servers = start(CS_HTTP_PORT, CS_SOCKET_PORT, IM_HTTP_PORT);
        System.out.println("Customer-service stand-in: HTTP " + servers.cs.url() + " socket " + servers.cs.socketPort()
            + "; IM stand-in: HTTP " + servers.im.baseUrl() + " MQTT tcp://127.0.0.1:" + servers.im.mqttPort());
    }
}
