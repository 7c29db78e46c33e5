package utils;

import java.io.IOException;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class okHttpHelper {

    private static final OkHttpClient client = new OkHttpClient();

    /**
     * Sends the request and returns the reply body. POST sends the params as a form body, GET as
     * a query string. When the system property ops.api (a base URL) is set, it replaces the
     * endpoint's scheme, host and port, and the endpoint's path is kept.
     */
    public static String downloadFromFeed(RequestPackage requestPackage) throws IOException {
        HttpUrl url = HttpUrl.get(requestPackage.getEndPoint());
        String api = System.getProperty("ops.api");
        if (api != null) {
            HttpUrl base = HttpUrl.get(api);
            url = url.newBuilder().scheme(base.scheme()).host(base.host()).port(base.port()).build();
        }

        Request.Builder requestBuilder = new Request.Builder();
        if (requestPackage.getMethod().equals("POST")) {
            FormBody.Builder formBody = new FormBody.Builder();
            for (Map.Entry<String, String> param : requestPackage.getParams().entrySet()) {
                formBody.add(param.getKey(), param.getValue());
            }
            requestBuilder.url(url).post(formBody.build());
        } else {
            HttpUrl.Builder query = url.newBuilder();
            for (Map.Entry<String, String> param : requestPackage.getParams().entrySet()) {
                query.addQueryParameter(param.getKey(), param.getValue());
            }
            requestBuilder.url(query.build());
        }

        try (Response response = client.newCall(requestBuilder.build()).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("Exception: response code " + response.code());
            }
            return response.body().string();
        }
    }
}
