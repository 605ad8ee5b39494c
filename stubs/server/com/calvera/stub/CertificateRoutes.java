// The backend replacement's certificate lookup: certificates whose holder's name or number holds
// the keywords.
package com.calvera.stub;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

final class CertificateRoutes {

    static void install(final StubServer server) {
        server.route("/certificate/query", (exchange, body) -> {
            JsonObject qo = StubServer.json(body);
            String keywords = StubServer.str(qo, "keywords");
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject certificate : server.rows("certificate")) {
                if (keywords != null && (StubServer.str(certificate, "holderName").contains(keywords)
                        || StubServer.str(certificate, "certificateNo").contains(keywords))) {
                    found.add(certificate);
                }
            }
            return StubServer.answer(qo, found);
        });
    }
}
