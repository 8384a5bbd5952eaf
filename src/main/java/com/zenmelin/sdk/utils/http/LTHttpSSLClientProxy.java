/*
 * Sends one HTTPS request over a raw SSLSocket and returns the response body as bytes, following
 * https redirects. update parses the URL into Host, the request path and the address and port to
 * dial. setHeader, setPostValue, SetGet, SetTimeOut and setProxy then adjust the request, and call
 * performs it. call opens the TLS socket and writes the text built by getHeader plus any body. It
 * then reads header lines into responseHeaders through setRepHeader, and either recurses on a
 * 301/302 or reads the body to end of stream. All settings live in instance fields and persist
 * between calls, so one instance handles one request at a time.
 */
package com.zenmelin.sdk.utils.http;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;

import com.zenmelin.sdk.utils.Log.Logs;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * 
 * 类描述：这是一个用于通过socket访问https协议的类
 * https 
 * socket
 */
public class LTHttpSSLClientProxy extends LTHttpClient {
	public static final String TAG = "lt_https";
	/**
	 * Host is the authority part of the URL, possibly with ":port"; URL is the path and query sent
	 * in the request line; Type is the method, switched by setPostValue and SetGet.
	 */
	private String Host, URL, Type = "GET";
	/**
	 * port is the TCP port dialled; TimeOut is the socket read timeout in milliseconds, applied in
	 * call.
	 */
	private int port, TimeOut = 30000;
	private SSLSocket socket;
	/**
	 * requestHeaders is created by the first init and kept across later updates, so headers set
	 * earlier are sent again; responseHeaders holds the last response's headers, keyed in upper
	 * case.
	 */
	private ConcurrentHashMap<String, String> requestHeaders, responseHeaders;
	private byte[] postBody = null;
	/**
	 * Once setProxy has run, isProxy stays true for this instance, so later init calls no longer
	 * overwrite proxy and port.
	 */
	private boolean isProxy;
	private String proxy;
	/**
	 * visited collects redirect targets while a redirect chain is followed and is null between
	 * top-level calls.
	 */
	private Set<String> visited;

	public LTHttpSSLClientProxy(Context context) {
	}
	
	@Override
	public void update(String url) {
		// Only parses the URL and sets fields; no connection is made until call.
		init(url);
	}

	/**
	 * 初始化http头信息 Host URL
	 * 
	 * @param url
	 *            Url是解析协议调用所请求的路径 注意：这里请求路径需要转义 &amp; --> &
	 */
	@SuppressLint("DefaultLocale")
	private void init(String url) {
		Logs.i(TAG, "LTHttpSSLClientProxy, url == " + url);
		// The unescaped URL comes from the request description, where "&" may arrive as "&amp;".
		url = url.replaceAll("&amp;", "&");
		if (url.toUpperCase().startsWith("HTTPS://")) {
			url = url.substring(8);
		}

		// A slash at index 0 is treated like no slash, so the whole remainder becomes Host. For
		// "a.com/p?x=1", i is 5, Host is "a.com" and URL is "/p?x=1".
		int i = url.indexOf("/");
		if (i <= 0) {
			i = url.length();
		}
		Host = url.substring(0, i);

		// An explicit proxy set by setProxy keeps its own address and port; otherwise the target
		// host is dialled directly, on 443 unless Host carries ":port". For example, "a.com:8443"
		// gives proxy "a.com" and port 8443.
		if (!isProxy) { // 如果设置了代理方式，就不需要
			proxy = Host;
			port = 443;
			if (proxy.indexOf(":") > -1) {
				proxy = Host.substring(0, Host.indexOf(":"));
				// A non-numeric port after the colon makes parseInt throw NumberFormatException.
				port = Integer.parseInt(Host.substring(Host.indexOf(":") + 1));
			}
		}

		URL = url.substring(i);// 排除掉Host，其他都是URL

		if (requestHeaders == null) {
			requestHeaders = new ConcurrentHashMap<String, String>();
		}

		// Host is overwritten on every init, so a Host value set through setHeader before update
		// is replaced.
		requestHeaders.put("Host", Host);// 默认需要注册Host
	}

	/**
	 * 指定Post方式与本体
	 * 
	 * @param postByte
	 */
	@Override
	public void setPostValue(byte[] postByte) {
		postBody = postByte;
		Type = "POST";
	}

	/** 指定Get方式。（默认指定的就是Get方式） */
	@Override
	public void SetGet() {
		postBody = null;
		Type = "GET";
	}

	/**
	 * 设定超时时间
	 * 
	 * @param timeout
	 */
	@Override
	public void SetTimeOut(int timeout) {
		TimeOut = timeout;
	}
	
	/**	设置代理地址与端口 */
	@Override
	public void setProxy(String proxy, int port) {
		this.port = port;
		this.proxy = proxy;
		isProxy = true;
	}

	/**
	 * 添加http请求头信息
	 * 
	 * @param key
	 *            请求头属性
	 * @param value
	 *            请求头属性的值
	 */
	@Override
	public void setHeader(String key, String value) {
		// requestHeaders exists only after update() has run, so headers must be set after the URL.
		requestHeaders.put(key, value);
	}

	/**
	 * 获取http请求头信息
	 * 
	 * @return 请求头字符串
	 */
	private String getHeader() {
		// In proxy mode the real host goes into X-Online-Host; it is stored in requestHeaders, so
		// it stays there for later requests too.
		if (isProxy)
			setHeader("X-Online-Host", Host);
		StringBuffer hb = new StringBuffer(Type);
		hb.append(" ");
		hb.append(URL);
		// HTTP/1.0 makes the server close the connection after the response, which is what lets
		// call read the body until end of stream.
		hb.append(" HTTP/1.0");
		hb.append("\r\n");
		// ConcurrentHashMap gives no fixed iteration order, so header order on the wire may vary
		// between runs.
		for (Map.Entry<String, String> e : requestHeaders.entrySet()) {
			hb.append(e.getKey());
			hb.append(": ");
			hb.append(e.getValue());
			hb.append("\r\n");
		}
		// Content-Length is always sent, as 0 when there is no body.
		if (postBody != null) {
			hb.append("Content-Length");
			hb.append(": ");
			hb.append(postBody.length);
			hb.append("\r\n");
		} else {
			hb.append("Content-Length");
			hb.append(": ");
			hb.append(0);
			hb.append("\r\n");
		}
		hb.append("\r\n");
		String header = hb.toString();
		Logs.i(TAG, "//////////////////set header start///////////////////");
		Logs.i(TAG, header);
		Logs.i(TAG, "//////////////////set header end///////////////////");
		return header;
	}

	/** 关闭http连接 */
	@Override
	public void isClose() {
		try {
			// A null or already closed socket is skipped, so this can be called repeatedly, as
			// call does on its error paths and at the end.
			if (socket != null && !socket.isClosed())
				socket.close();
		} catch (IOException e) {
			Logs.i(TAG, "Close Socket is error, ex == " + e);
		}
	}

	/**
	 * 重建连接,Socket通信
	 * @throws Exception 
	 */
	@Override
	@SuppressLint("TrulyRandom")
	public byte[] call() throws UnknownHostException, IOException,
			SocketTimeoutException, Exception {
		Vector<String> vheader = new Vector<String>();
		ByteArrayOutputStream outPut = new ByteArrayOutputStream();
		byte out[] = null;
		Logs.i(TAG, "create new socket");
		// get socket from socket factory

		SSLContext sc = SSLContext.getInstance("SSL");
		// The trust manager below defers server checks to the platform's default trust store, so
		// the certificate chain is validated during startHandshake.
		sc.init(null, new TrustManager[] { new TrustAnyTrustManager() },
				new SecureRandom());
		SSLSocketFactory socketFactory = sc.getSocketFactory();

		socket = (SSLSocket) socketFactory.createSocket(proxy, port);

		socket.setTcpNoDelay(true);
		// The timeout limits each blocking read; a stalled server makes call throw
		// SocketTimeoutException.
		socket.setSoTimeout(TimeOut);

		socket.startHandshake();
		// A raw SSLSocket does not check the host name itself, so the default HostnameVerifier is
		// applied to the session after the handshake; it checks proxy, the address actually
		// dialled.
		if (!HttpsURLConnection.getDefaultHostnameVerifier().verify(proxy,
				socket.getSession())) {
			isClose();
			throw new SSLPeerUnverifiedException("Hostname " + proxy
					+ " not verified");
		}

		InputStream is = socket.getInputStream();
		OutputStream os = socket.getOutputStream();

		/** 发送http请求头信息 */
		byte[] content = getHeader().getBytes();
		os.write(content, 0, content.length);

		if (postBody != null) {
			os.write(postBody, 0, postBody.length);
		}
		os.flush();

		StringBuffer readLoop = new StringBuffer();
		boolean isHead = true;
		// Header bytes are read one at a time and cast to char: CR (13) is dropped, LF (10) ends a
		// line, and an empty line ends the header. For "HTTP/1.1 200 OK\r\n\r\n", vheader gets one
		// element and the loop stops at the second LF.
		while (isHead) {
			int chs = is.read();
			if (chs > -1) {
				if (chs != 13) {
					if (chs == 10) {
						if (readLoop.toString().equals("")) {
							isHead = false;
							// responseHeaders is rebuilt only once a blank line is seen. If the stream ends
							// first, it keeps any earlier value.
							setRepHeader(vheader);
						} else {
							vheader.addElement(readLoop.toString());
							readLoop = new StringBuffer();
						}
					} else {
						readLoop.append((char) chs);
					}
				}
			} else {
				break;
			}
		}

		// For 301/302 the Location value drives a fresh init and a recursive call. Its result is
		// kept because outPut stays empty on this path. A missing, non-https or repeated Location
		// is rejected; a path-only Location stays on the current host.
		if (getCode(vheader) == 301 || getCode(vheader) == 302) {
			Logs.i(TAG, "302 moved");
			String location = responseHeaders.get("LOCATION");
			if (location != null && location.startsWith("/")) {
				location = "https://" + Host + location;
			}
			if (location == null || !location.toUpperCase().startsWith("HTTPS://")) {
				isClose();
				throw new IOException("Unsupported redirect location: " + location);
			}
			// Only the outermost call finds visited null; it creates the set and clears it in
			// finally, so nested calls share one set and the next top-level call starts empty.
			boolean first = visited == null;
			if (first) {
				visited = new HashSet<String>();
			}
			if (!visited.add(location)) {
				if (first) {
					visited = null;
				}
				isClose();
				throw new IOException("Redirect loop at: " + location);
			}
			try {
				init(location);
				// The recursive call opens and closes its own socket through the socket field,
				// while is and os still belong to this connection and are closed below.
				out = call();
			} finally {
				if (first) {
					visited = null;
				}
			}
		} else {
			byte temp[] = new byte[128];

			// Reading stops only at end of stream, relying on the server closing after an HTTP/1.0
			// response; the read timeout still applies to each read.
			while (true) {
				int c = is.read(temp);
				if (c > -1) {
					outPut.write(temp, 0, c);
				} else {
					break;
				}
			}
		}

		os.close();
		is.close();
		isClose();

		// An empty body leaves out null, so callers get null rather than an empty array.
		if (outPut.size() > 0) {
			out = outPut.toByteArray();
		}

		outPut.close();
		return out;
	}

	/** 获得Code代码 */
	private int getCode(Vector<String> header) {
		// 404 is returned when no status line was read. Otherwise the code is the second
		// space-separated token of the status line: "HTTP/1.1 302 Found" gives 302.
		int code = 404;
		if (header != null && header.size() >= 1) {
			code = Integer.parseInt(header.elementAt(0).split(" ")[1]);
		}
		return code;
	}

	/**
	 * 将http报文头设置进去
	 */
	@SuppressLint("DefaultLocale")
	private void setRepHeader(Vector<String> header) {
		// A fresh map replaces the old one, so headers never carry over from an earlier response.
		// Element 0 is the status line and is only logged.
		responseHeaders = new ConcurrentHashMap<String, String>();

		Logs.i(TAG, "////////////////////setRepHeader is start///////////////");
		Logs.i(TAG, header.elementAt(0));

		for (int i = 1; i < header.size(); i++) {
			String lineMsg = header.elementAt(i);
			Logs.i(TAG, lineMsg);
			// Lines are split at the first ": " and lines without it are skipped. Keys are
			// upper-cased so lookups such as LOCATION ignore case, and a repeated header keeps its
			// last value.
			int p = lineMsg.indexOf(": ");
			if (p > -1) {
				String key = lineMsg.substring(0, p).toUpperCase();
				String value = lineMsg.substring(p + 2);
				responseHeaders.put(key, value);
			}
		}
		Logs.i(TAG, "///////////////////setRepHeader is end//////////////////");
	}

	/**
	 * 打印证书信息到控制台
	 */
	private void print(X509Certificate cert) {
		int version = cert.getVersion();
		String sinname = cert.getSigAlgName();
		String type = cert.getType();
		String algorname = cert.getPublicKey().getAlgorithm();
		BigInteger serialnum = cert.getSerialNumber();
		String principalname = cert.getIssuerDN().getName();
		Logs.i(TAG, "version=" + version + ", sinname=" + sinname +
				", type=" + type + ", algorname=" + algorname + 
				", serialnum=" + serialnum + ", principalname=" + principalname);
	}

	@Override
	public void call(File file, Handler handler) throws Exception {
		
	}

	/**
	 * 这是个用于信任服务器的验证管理器，  TODO 此处需要修改
	 * 服务器证书交由系统默认的验证管理器进行验证
	 * 对于验证来结果来源，可以由证书服务器提供验证接口，通过implements X509TrustManager修改对应的方法进行验证，从而保证安全性
	 */
	class TrustAnyTrustManager implements X509TrustManager {

		private final X509TrustManager defaultTrustManager;

		/**
		 * tmf.init with a null KeyStore loads the platform's default trust store. The first
		 * X509TrustManager found is used, and KeyStoreException is thrown if there is none, which
		 * makes call fail before connecting.
		 */
		TrustAnyTrustManager() throws GeneralSecurityException {
			TrustManagerFactory tmf = TrustManagerFactory
					.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			tmf.init((KeyStore) null);
			X509TrustManager found = null;
			for (TrustManager tm : tmf.getTrustManagers()) {
				if (tm instanceof X509TrustManager) {
					found = (X509TrustManager) tm;
					break;
				}
			}
			if (found == null) {
				throw new KeyStoreException("No X509TrustManager available");
			}
			defaultTrustManager = found;
		}

		@Override
		public void checkClientTrusted(X509Certificate[] chain, String authType)
				throws CertificateException {
			// Client chains are only logged through print, one entry per certificate.
			Logs.i(TAG, " checkClientTrusted");
			if (chain != null) {
				for (int i = 0; i < chain.length; i++) {
					print(chain[i]);
				}
			}
		}

		@Override
		public void checkServerTrusted(X509Certificate[] chain, String authType)
				throws CertificateException {
			// A chain the default manager rejects throws CertificateException, which aborts the
			// handshake in call.
			defaultTrustManager.checkServerTrusted(chain, authType);
		}

		@Override
		public X509Certificate[] getAcceptedIssuers() {
			Logs.i(TAG, "get acceptedissuer");
			return defaultTrustManager.getAcceptedIssuers();
		}

	}

}
