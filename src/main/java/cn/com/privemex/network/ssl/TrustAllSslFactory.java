/*
 * Builds a TLS SSLSocketFactory whose single X509TrustManager returns from both certificate checks
 * without throwing and reports no accepted issuers. RetrofitHelper installs the factory on its
 * shared OkHttpClient.
 */
package cn.com.privemex.network.ssl;

import java.security.SecureRandom;
import java.security.cert.X509Certificate;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

public class TrustAllSslFactory {

    public static SSLSocketFactory createSslSocketFactory() {
        try {
            // 创建一个不验证证书链的证书信任管理器
            final X509TrustManager[] xTrustArray = new X509TrustManager[] { new X509TrustManager() {

                @Override
                public void checkClientTrusted(X509Certificate[] chain,
                                               String authType) {
                }

                @Override
                public void checkServerTrusted(X509Certificate[] chain,
                                               String authType) {
                }

                @Override
                public X509Certificate[] getAcceptedIssuers() {
                    return new X509Certificate[0];
                }

            } };

            // 安装证书管理器
            final SSLContext sslContext = SSLContext.getInstance("TLS");
            // Null key managers mean the context offers no client certificate, and a new
            // SecureRandom seeds it.
            sslContext.init(null, xTrustArray, new SecureRandom());

            return sslContext.getSocketFactory();
        } catch (Exception e) {
            // NoSuchAlgorithmException or KeyManagementException is rethrown unchecked, so a
            // failure here surfaces during RetrofitHelper's static initializer as an
            // ExceptionInInitializerError.
            throw new RuntimeException(e);
        }
    }

}
