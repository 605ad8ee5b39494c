// The backend replacement's payment: the payment orders that module orders create, and the common
// pay command that settles one. Points are the server's own to deduct; a money channel's payment
// reaches here only after the app's payment channel reported it made.
package com.calvera.stub;

import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;

final class PayRoutes {

    static void install(final StubServer server) {
        server.route("/common/pay", (exchange, body) -> {
            JsonObject command = StubServer.json(body);
            JsonObject payment = null;
            for (String field : new String[]{"conferenceOrderId", "offlineExamOrderId", "lessonSaleOrderId", "learningOrderId"}) {
                for (JsonObject candidate : server.rows("paymentOrder")) {
                    if (command.has(field) && candidate.get("orderId").getAsString().equals(StubServer.str(command, field))) {
                        payment = candidate;
                    }
                }
            }
            if (payment == null || !StubServer.str(payment, "userId").equals(StubServer.str(command, "head", "currentUserId"))) {
                throw new StubServer.Failure("-1", "订单不存在");
            }
            if ("pay_success".equals(StubServer.str(payment, "status"))) {
                throw new StubServer.Failure("-1", "订单已支付");
            }
            if (StubServer.str(command, "payChannel").endsWith("point")) {
                JsonObject user = UserRoutes.byId(server, StubServer.str(payment, "userId"));
                double points = user.get("accountPoint").getAsDouble();
                double price = payment.get("pointAmount").getAsDouble();
                if (points < price) {
                    throw new StubServer.Failure("-1", "积分不足");
                }
                user.addProperty("accountPoint", (int) (points - price));
            }
            payment.addProperty("status", "pay_success");
            payment.addProperty("payDate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            payment.addProperty("payChannel", StubServer.str(command, "payChannel"));
            return payment;
        });
    }

    /**
     * A module's new order of the user with its unpaid payment order, which names what is bought
     * under objectField.
     */
    static JsonObject order(StubServer server, String orderType, String idPrefix, String userId, double amount, double points,
                            String objectField, String objectId) {
        JsonObject order = new JsonObject();
        order.addProperty("id", server.newId(idPrefix));
        JsonObject payment = new JsonObject();
        payment.addProperty("id", server.newId("p"));
        payment.addProperty("orderType", orderType);
        payment.addProperty("orderId", order.get("id").getAsString());
        payment.addProperty("userId", userId);
        payment.addProperty("amount", amount);
        payment.addProperty("pointAmount", points);
        payment.addProperty("status", "un_pay");
        payment.addProperty(objectField, objectId);
        server.store.getAsJsonArray("paymentOrder").add(payment);
        order.add("paymentOrder", payment);
        return order;
    }
}
