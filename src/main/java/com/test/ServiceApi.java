/*
 * Declares what a service client supplies: settings, a codec, OkHttp request creation, session
 * lookup by id, and a channel connection that may throw ServiceException.
 */
package com.test;

import okhttp3.Request;

public interface ServiceApi extends BaseApi {
    Settings getSettings();

    Codec getCodec();

    Request createRequest(String url, Codec codec);

    Session findSession(String id);

    Channel connect(PacketVisitor handler, String host, String port,
                            String query, String channel, String token, Codec codec, long timeout) throws ServiceException;

}
