// Part of the stand-in for the company's HTTP API (see Backend): service, repair and patrol orders.
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * Engineers' orders on 5051 (seed data/orders.json): service orders (Type 0 enterprise / 1 personal,
 * states 3 待派单 ... 7 已完成, 10 已评价), repair orders and patrol orders (states 0 待派单 ... 9 已评价),
 * and EngineerClick, which moves an order one step when the action fits its state; PayOrder stands in
 * for the customer paying an order's amount.
 */
final class OrderRoutes {
    private static final String API = "/api/engineer/";

    static void register(Backend backend) {
        JSONObject seed = backend.seed("orders");
        JSONArray service = seed.getJSONArray("service");
        JSONArray repair = seed.getJSONArray("repair");
        JSONArray patrol = seed.getJSONArray("patrol");
        Object lock = new Object();

        backend.route(5051, API + "GetServiceList", request -> {
            synchronized (lock) {
                JSONArray list = new JSONArray();
                boolean finished = "1".equals(request.get("state"));
                for (Object item : service) {
                    JSONObject order = (JSONObject) item;
                    if (mine(order, request.get("id")) && order.getString("Type").equals(request.get("type"))
                            && (order.getIntValue("State") >= 7) == finished) {
                        list.add(order);
                    }
                }
                JSONObject reply = reply(200, "", list);
                reply.put("success", true);
                reply.put("Count", list.size());
                return JSON.toJSONString(reply);
            }
        });
        backend.route(5051, API + "GetServiceOrder", request -> list(lock, repair, request.get("id")));
        backend.route(5051, API + "GetEnterprisePatrolOrders", request -> list(lock, patrol, request.get("eid")));
        backend.route(5051, API + "GetServiceOrderInfoByCode", request -> {
            synchronized (lock) {
                JSONObject order = find(repair, request.get("ordercode"));
                return JSON.toJSONString(order == null ? reply(404, "订单不存在", null) : reply(200, "", order));
            }
        });
        // The customer's payment (customer app side, not called by this app): 未支付 -> 支付成功.
        backend.route(5051, "/api/user/PayOrder", request -> {
            synchronized (lock) {
                JSONObject order = find(repair, request.get("orderCode"));
                order = order == null ? find(patrol, request.get("orderCode")) : order;
                if (order == null || order.getIntValue("State") != 4) {
                    return reply(400, "订单无需支付", null);
                }
                return reply(200, set(order, "State", 5, "支付成功"), null);
            }
        });
        backend.route(5051, API + "EngineerClick", request -> {
            synchronized (lock) {
                String type = request.get("Type");
                JSONArray orders = type.equals("2") ? repair : type.equals("3") ? patrol : service;
                JSONObject order = find(orders, request.get("orderCode"));
                if (order == null || !mine(order, request.get("id"))) {
                    return reply(404, "订单不存在", null);
                }
                String msg;
                try {
                    msg = type.equals("0") || type.equals("1")
                            ? moveService(order, request.get("State"))
                            : moveJob(order, request.get("State"), request.get("Charge"));
                } catch (IllegalArgumentException e) {
                    return reply(400, e.getMessage(), null);
                }
                return msg == null ? reply(400, "订单状态不符，操作无效", null) : reply(200, msg, null);
            }
        });
    }

    /** Service orders: 已派单 -"2"-> 已出发 -"0"-> 已到达 -"1"-> 已完成. */
    private static String moveService(JSONObject order, String action) {
        int state = order.getIntValue("State");
        String[] moves = {"4 2 5 出发成功", "5 0 6 已到达", "6 1 7 订单已完成"};
        for (String move : moves) {
            String[] m = move.split(" ");
            if (state == Integer.parseInt(m[0]) && m[1].equals(action)) {
                order.put("State", Integer.parseInt(m[2]));
                return m[3];
            }
        }
        return null;
    }

    /** Repair and patrol orders; null when the action does not fit the order, refused when the charge is no amount. */
    private static String moveJob(JSONObject order, String action, String charge) {
        int state = order.getIntValue("State");
        int maintenance = order.getIntValue("IsMaintenance");
        int datum = order.getIntValue("IsBuyDatum");
        boolean asked = state == 3 && maintenance == 0;
        boolean askedDatum = state == 3 && maintenance == 1 && datum == 0;
        switch (action) {
            case "0":
                return state == 1 ? set(order, "State", 2, "出发成功") : null;
            case "1":
                return state == 2 ? set(order, "State", 3, "已到达") : null;
            case "2":
                return asked ? set(order, "IsMaintenance", 1, "已确认在维保范围内") : null;
            case "4":
                return askedDatum ? set(order, "IsBuyDatum", 2, "已确认无需购买材料") : null;
            case "3":
            case "5":
                if (!(action.equals("3") ? asked : askedDatum)) {
                    return null;
                }
                double money = charge.matches("\\d+(\\.\\d+)?") ? Double.parseDouble(charge) : 0;
                if (money < 0.01) {
                    throw new IllegalArgumentException("请输入正确的金额");
                }
                order.put("Money", money);
                order.put(action.equals("3") ? "IsMaintenance" : "IsBuyDatum", action.equals("3") ? 2 : 1);
                return set(order, "State", 4, "费用已提交，等待支付");
            case "6":
                return (state == 3 && (datum == 2 || maintenance == 2)) || state == 5 ? set(order, "State", 7, "订单已完成") : null;
            default:
                return null;
        }
    }

    private static String set(JSONObject order, String key, int value, String msg) {
        order.put(key, value);
        return msg;
    }

    private static String list(Object lock, JSONArray orders, String engineerId) {
        synchronized (lock) {
            JSONArray list = new JSONArray();
            for (Object item : orders) {
                if (mine((JSONObject) item, engineerId)) {
                    list.add(item);
                }
            }
            return JSON.toJSONString(reply(200, "", list));
        }
    }

    private static boolean mine(JSONObject order, String engineerId) {
        return order.getString("EngineerId").equals(engineerId);
    }

    private static JSONObject find(JSONArray orders, String orderCode) {
        for (Object item : orders) {
            if (((JSONObject) item).getString("OrderCode").equals(orderCode)) {
                return (JSONObject) item;
            }
        }
        return null;
    }

    private static JSONObject reply(int status, String msg, Object response) {
        JSONObject reply = new JSONObject();
        reply.put("status", status);
        reply.put("msg", msg);
        reply.put("response", response);
        return reply;
    }
}
