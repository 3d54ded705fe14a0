package com.hs.kht.utils;

import android.os.Handler;

import org.json.JSONObject;

import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Looks a card's issuing head bank up at the card-BIN service (system property kht.card_bin_url).
 */
public class AliBankUtils {

    private static final String CARD_BIN_URL = System.getProperty("kht.card_bin_url", "https://portal.customer.example/cardbin");

    /**
     * Static helpers only; reflective construction also fails.
     */
    private AliBankUtils() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    /**
     * Answers once on a worker thread: what with a Bean on a match, -2 with "" on anything else.
     */
    public static void getData(final String cardNo, final Handler aHandler, final int what) {
        new Thread() {
            @Override
            public void run() {
                try {
                    OkHttpClient client = new OkHttpClient.Builder()
                            .connectTimeout(60, TimeUnit.SECONDS)
                            .readTimeout(60, TimeUnit.SECONDS)
                            .build();
                    HttpUrl url = HttpUrl.get(CARD_BIN_URL).newBuilder().addQueryParameter("cardNo", cardNo).build();
                    Response response = client.newCall(new Request.Builder().url(url).get().build()).execute();
                    JSONObject json = new JSONObject(response.body().string());
                    if (response.code() == 200 && json.optBoolean("validated")) {
                        Bean bean = new Bean();
                        bean.setBank_code(JSONUtils.getString(json, "bank_code"));
                        bean.setBank_name(JSONUtils.getString(json, "bank_name"));
                        HandlerUtils.sendMessage(aHandler, what, bean);
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                HandlerUtils.sendMessage(aHandler, -2, "");
            }
        }.start();
    }

    public static class Bean {

        private String bank_code = "";
        private String bank_name = "";

        public String getBank_code() {
            return bank_code;
        }

        public void setBank_code(String bank_code) {
            this.bank_code = bank_code;
        }

        public String getBank_name() {
            return bank_name;
        }

        public void setBank_name(String bank_name) {
            this.bank_name = bank_name;
        }
    }
}
