/*
 * Sends a GET to the stored URL, reads the whole answer as text, and posts one of three result
 * tasks to the NetworkSelection's UI thread. A response message of "OK" with a body of exactly
 * "true" posts ShowMailConfirmTask, "OK" with any other body posts EmailErrorShower, and anything
 * else, including an IOException, posts NoInternetHintTask. The network call blocks, so run() has
 * to be called off the UI thread.
 */
package app.files;

import com.evbebex.screenpad.NetworkSelection;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public final class HttpGetTask implements Runnable {
        public final NetworkSelection selection;
        public final String url;

        @Override
        public final void run() {
            boolean isError = false;
            NetworkSelection self = this.selection;
            String url = this.url;
            try {
                HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                conn.setRequestMethod("GET");
                conn.connect();
                InputStream inputStream;
                int code = conn.getResponseCode();
                // Codes 200 to 299 read the normal stream; any other code sets isError, which only
                // appears in the printed log line, and reads the error stream.
                if(200 <= code && code <= 299) {
                    inputStream = conn.getInputStream();
                }
                else {
                    isError = true;
                    inputStream = conn.getErrorStream();
                }
                // An error answer with no body has no error stream, and reads as an empty body.
                if(inputStream == null) {
                    inputStream = new ByteArrayInputStream(new byte[0]);
                }

                BufferedReader in = new BufferedReader(new InputStreamReader(inputStream));
                StringBuilder buffer = new StringBuilder();
                while(true) {
                    // readLine drops line breaks, so a multi-line body is joined into one string,
                    // and a body of "true" followed by a newline still matches "true".
                    String inputLine = in.readLine();
                    if(inputLine == null) {
                        break;
                    }

                    buffer.append(inputLine);
                }

                in.close();
                System.out.println("GOTTT  " + isError + "    " + buffer.toString());
                // The choice tests the status message text, not the numeric code, so a 2xx answer
                // whose message is not "OK" still posts NoInternetHintTask.
                Runnable resultTask = conn.getResponseMessage().equals("OK") && buffer.toString().equals("true") ? new ShowMailConfirmTask(self) : conn.getResponseMessage().equals("OK") ? new EmailErrorShower(self) : new NoInternetHintTask(self);
                self.runOnUiThread(resultTask);
            }
            catch(IOException ex) {
                ex.printStackTrace();
                self.runOnUiThread(new NoInternetHintTask(self));
            }
        }

        public HttpGetTask(NetworkSelection selection, String url) {
            this.selection = selection;
            this.url = url;
        }
    }
