/*
 * Builds a DOM Document from XML supplied as a string, an input stream or a remote URL. Each entry
 * point sets up a namespace-aware pull parser and feeds it to parseDocument, which replays the
 * pull events into a new DOM tree. fetchAsync runs the download and the parse on a background
 * task. It reports through XmlLoadListener: parsedSuccessfully with the document, or failedToParse
 * with a numeric code and the cause.
 */
package jp.fluct.fluctsdk.internal.obfuscated;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import jp.fluct.fluctsdk.shared.logevent.FluctAsyncTask;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * Acquires the remote XML text and converts it to a w3c Document object.
 */
public class XmlDocumentParser {

    public interface XmlLoadListener {
        void parsedSuccessfully(Document document);
        void failedToParse(int error, Throwable e);
    }

    /**
     * 文字列で表現されたXMLの {@link org.w3c.dom.Document} を生成する。
     */
    @WorkerThread
    public Document parseString(@NonNull String text) throws XmlPullParserException, ParserConfigurationException, IOException {
        XmlPullParserFactory xmlPullParserFactory = XmlPullParserFactory.newInstance();
        // namespace aware なパースを行う
        xmlPullParserFactory.setNamespaceAware(true);

        XmlPullParser xmlPullParser = xmlPullParserFactory.newPullParser();
        xmlPullParser.setInput(new StringReader(text));
        return parseDocument(xmlPullParser);
    }

    /**
     * UTF-8のXML InputStreamを {@link org.w3c.dom.Document} に変換する。
     *
     * @param in XML text
     * @return Document object
     * @throws XmlPullParserException
     * @throws ParserConfigurationException
     * @throws IOException
     */
    @WorkerThread
    @NonNull
    public Document parseStream(@NonNull InputStream in) throws XmlPullParserException, ParserConfigurationException, IOException {
        // Delegates with the charset fixed to UTF-8.
        return parseStream(in, "UTF-8");
    }

    /**
     * バックグランドでXML文字列をAPIからダウンロードして、 {@link Document} にパースする。
     *
     * @param url      XMLエンドポイント
     * @param listener パースの成功・失敗を受け取るコールバック
     */
    @MainThread
    public void fetchAsync(@NonNull String url, XmlLoadListener listener) {
        // Each call creates its own task, so every fetch keeps its own error state and listener.
        AsyncXmlLoader asyncXmlLoader = new AsyncXmlLoader(this, listener);
        asyncXmlLoader.execute(url);
    }

    @WorkerThread
    @NonNull
    public Document parseStream(@NonNull InputStream in, @NonNull String charset) throws XmlPullParserException, ParserConfigurationException, IOException {

        XmlPullParserFactory xmlPullParserFactory = XmlPullParserFactory.newInstance();
        // namespace aware なパースを行う
        xmlPullParserFactory.setNamespaceAware(true);

        XmlPullParser xmlPullParser = xmlPullParserFactory.newPullParser();
        xmlPullParser.setInput(in, charset);

        return parseDocument(xmlPullParser);
    }

    @WorkerThread
    @NonNull
    public Document parseDocument(XmlPullParser xmlPullParser) throws ParserConfigurationException, IOException, XmlPullParserException {
        // The builder only creates an empty Document; the pull parser drives all of the parsing.
        DocumentBuilderFactory builderFactory = DocumentBuilderFactory.newInstance();

        DocumentBuilder builder = builderFactory.newDocumentBuilder();
        Document document = builder.newDocument();
        // curNode is the element currently open. START_TAG appends a new element and descends into
        // it, and END_TAG climbs back to the parent. For <a><b/></a>: a is appended to the
        // document and becomes current, b is appended to a and becomes current, END b returns to
        // a, and END a returns to the document.
        Node curNode = document;

        int state;
        while ((state = xmlPullParser.next()) != XmlPullParser.END_DOCUMENT) {
            switch (state) {
                case XmlPullParser.START_TAG: {
                    // With namespace awareness on, getName and getAttributeName give local names,
                    // so prefixes and namespace URIs are not carried into the DOM.
                    Element element = document.createElement(xmlPullParser.getName());
                    for (int i = 0; i < xmlPullParser.getAttributeCount(); i++) {
                        element.setAttribute(xmlPullParser.getAttributeName(i), xmlPullParser.getAttributeValue(i));
                    }
                    curNode.appendChild(element);
                    curNode = element;
                } break;

                case XmlPullParser.TEXT: {
                    // next() reports only start tags, text, end tags and document end, so comments
                    // are never seen. Text is trimmed and whitespace-only text is dropped, e.g.
                    // "\n  ok  \n" becomes "ok".
                    String t = xmlPullParser.getText().trim();
                    if (t.length() > 0) {
                        curNode.appendChild(document.createTextNode(t));
                    }
                } break;

                case XmlPullParser.END_TAG: {
                    curNode = curNode.getParentNode();
                } break;
            }
        }
        // Lets the DOM implementation merge adjacent text nodes and normalize the tree before it
        // is returned.
        document.normalizeDocument();
        return document;
    }

    public static class AsyncXmlLoader extends FluctAsyncTask<String, Void, Document> {
        private final XmlDocumentParser parser;
        private final XmlLoadListener listener;
        private Throwable error;

        @WorkerThread
        @Nullable
        @Override public Document doInBackground(String... params) {
            HttpURLConnection conn = null;
            try {
                URL url = new URL(params[0]);
                conn = (HttpURLConnection)url.openConnection();
                // Connect and read each time out after 2000 ms, and redirects are followed.
                conn.setConnectTimeout(2000);
                conn.setReadTimeout(2000);
                conn.setInstanceFollowRedirects(true);
                conn.connect();

                // The stream is fully parsed before the finally block disconnects, because the
                // return value is computed first.
                return parser.parseStream(conn.getInputStream());
            } catch (Throwable e) {
                // Any failure, including a parse error, is stored for onCancelled to classify, and
                // the task is cancelled instead of returning a document.
                error = e;
                cancel(true);
            } finally {
                if (conn != null) {
                    conn.disconnect();
                }
            }

            return null;
        }

        @WorkerThread
        @Override public void onPostExecute(Document document) {
            listener.parsedSuccessfully(document);
        }

        @MainThread
        @Override public void onCancelled() {
            // 1: timeout, 2: parse error, 3: other error
            int e = 3;

            // For example, a malformed document gives 2 and an unknown host falls through to 3.
            if (error instanceof SocketTimeoutException) {
                e = 1;
            } else if (error instanceof XmlPullParserException) {
                e = 2;
            }

            listener.failedToParse(e, error);
        }

        @MainThread
        @Override public void onPreExecute() {

        }

        public AsyncXmlLoader(XmlDocumentParser parser, XmlLoadListener listeners) {
            // Tags the task with the XML-URL-parse feature for the base task class.
            super(Feature.XML_PARSE_URL);
            this.parser = parser;
            this.listener = listeners;
        }
    }
}
