/*
 * Describes an HTTP request as a URL, a method, a header map and an opaque tag, created through
 * the nested Builder. The builder collects URL-encoded query parameters. In build it appends them
 * to the URL string before parsing it into a URL, so malformed input surfaces as an
 * IllegalStateException at build time.
 */
package jp.fluct.fluctsdk.internal.obfuscated;

import androidx.annotation.NonNull;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import jp.fluct.fluctsdk.FluctUtils;

public class HttpRequest {
    private final URL url;
    private final HttpMethod method;
    private final String tag;
    private final Map<String, String> headers;

    private HttpRequest(URL url, HttpMethod method, String tag, Map<String, String> headers) {
        this.url = url;
        this.method = method;
        this.tag = tag;
        this.headers = headers;
    }

    public URL getUrl() {
        return url;
    }

    public HttpMethod getMethod() {
        return method;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public String getTag() {
        return tag;
    }

    public static class Builder {
        private final Map<String, String> headers;
        private final Map<String, String> params;
        private String url;
        private HttpMethod method;
        private String tag;

        /**
         * Defaults to GET with no headers, parameters or tag.
         */
        public Builder(String url) {
            this.url = url;
            method = HttpMethod.GET;
            headers = new HashMap<>();
            params = new HashMap<>();
        }

        /**
         * Starts from an existing request. Its query is already part of the URL string, so
         * parameters added here are appended after it with "&".
         */
        public Builder(HttpRequest request) {
            this.url = request.getUrl().toString();
            this.method = request.getMethod();
            this.headers = request.getHeaders();
            this.tag = request.getTag();
            this.params = new HashMap<>();
        }

        public Builder setMethod(HttpMethod method) {
            this.method = method;
            return this;
        }

        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public Builder addHeader(String key, String value) {
            headers.put(key, value);
            return this;
        }

        /**
         * Only the value is URL-encoded; the key goes into the query as given.
         */
        public Builder addParam(@NonNull String key, @NonNull String value) {
            params.put(key, FluctUtils.urlEncode(value));
            return this;
        }

        public HttpRequest build() {
            // Url "u" with params a=1 and b=2 becomes "u?a=1&b=2", or "u?x=0&a=1&b=2" when url is
            // "u?x=0". Pair order follows HashMap iteration, not insertion order.
            if (!params.isEmpty()) {
                StringBuilder builder = new StringBuilder();
                if (url.contains("?")) {
                    builder.append("&");
                } else {
                    builder.append("?");
                }
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    builder.append(entry.getKey())
                            .append("=")
                            .append(entry.getValue())
                            .append("&");
                }

                // Drops the trailing "&" left by the loop.
                builder.delete(builder.length() - 1, builder.length());
                // This extends the builder's own url field, so each further build call appends the
                // parameters again.
                this.url += builder.toString();
            }

            URL url;
            try {
                url = new URL(this.url);
            } catch (MalformedURLException e) {
                throw new IllegalStateException("illegal URL: " + this.url);
            }
            return new HttpRequest(url, method, tag, headers);
        }
    }
}
