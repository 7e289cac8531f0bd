/*
 * Builds the two parts of a payment order string. buildOrderParamMap fills the fixed request
 * fields with a new random trade number and the current time; buildOrderParam turns those pairs
 * into URL-encoded key=value text; getSign signs the same pairs, unencoded, with the RSA private
 * key. Both outputs come from join, which sorts keys before joining.
 */
package com.calderio.lty.activity.pay;

import android.util.Base64;

import java.net.URLEncoder;
import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Builds and signs an order string for the payment SDK from the merchant's app id and private key.
 */
public class OrderInfoUtil2_0 {

    public static Map<String, String> buildOrderParamMap(String appId, boolean rsa2) {
        Map<String, String> map = new LinkedHashMap<>();
        map.put("app_id", appId);
        map.put("biz_content", "{\"timeout_express\":\"30m\",\"product_code\":\"QUICK_MSECURITY_PAY\",\"total_amount\":\"0.01\",\"subject\":\"1\",\"out_trade_no\":\""
                + UUID.randomUUID().toString().replace("-", "") + "\"}");
        map.put("charset", "utf-8");
        map.put("method", "alipay.trade.app.pay");
        map.put("sign_type", rsa2 ? "RSA2" : "RSA");
        map.put("timestamp", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        map.put("version", "1.0");
        return map;
    }

    /** key=value pairs joined by "&", the values URL-encoded. */
    public static String buildOrderParam(Map<String, String> map) {
        return join(map, true);
    }

    /** "sign=" and the URL-encoded signature of the sorted pairs, or null when the key can't sign. */
    public static String getSign(Map<String, String> map, String rsaKey, boolean rsa2) {
        try {
            KeyFactory factory = KeyFactory.getInstance("RSA");
            Signature signature = Signature.getInstance(rsa2 ? "SHA256WithRSA" : "SHA1WithRSA");
            // The key is Base64 text of a PKCS#8 private key; a bad key, algorithm or encoding
            // falls into the catch below and yields null.
            signature.initSign(factory.generatePrivate(new PKCS8EncodedKeySpec(Base64.decode(rsaKey, Base64.DEFAULT))));
            // The signed text is the sorted pairs without URL encoding, while buildOrderParam
            // encodes them: a value "a b" is signed as "a b" but sent as "a+b".
            signature.update(join(map, false).getBytes("UTF-8"));
            String sign = Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
            return "sign=" + URLEncoder.encode(sign, "UTF-8");
        } catch (Exception e) {
            return null;
        }
    }

    private static String join(Map<String, String> map, boolean encode) {
        List<String> keys = new ArrayList<>(map.keySet());
        // Sorting makes the map's insertion order irrelevant: the keys come out as app_id,
        // biz_content, charset, method, sign_type, timestamp, version.
        Collections.sort(keys);
        StringBuilder sb = new StringBuilder();
        for (String key : keys) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            String value = map.get(key);
            try {
                sb.append(key).append('=').append(encode ? URLEncoder.encode(value, "UTF-8") : value);
            } catch (java.io.UnsupportedEncodingException e) {
                sb.append(key).append('=').append(value);
            }
        }
        return sb.toString();
    }
}
