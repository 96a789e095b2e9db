/*
 * Probes TCP ports in two ways. One treats a port as taken when a connection to it succeeds within
 * the timeout. The other scans upward from a start port, binding each local candidate, and returns
 * the first that binds.
 */
import java.io.IOException;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.UnknownHostException;

import org.openqa.selenium.WebDriverException;

public class ServiceListener {
    
	public static boolean isPortAvailable(String strAddress, String strPort, int timeout) {
		int port = Integer.parseInt(strPort); 		
		InetAddress address;		
		try {
			address = InetAddress.getByName(strAddress);			
			try (Socket socket = new Socket()) {
				socket.connect(new InetSocketAddress(address, port), timeout);
				// A completed connect means something already listens there, so the port counts as
				// taken; a refused or timed-out connect falls through to true.
				return false;
			} catch (IOException e) {

			}
			return true;
		} catch (UnknownHostException e) {
			e.printStackTrace();
		}
		return true;
	}

    protected int determineNextFreePort(int port) throws IOException {
        int newport = port;
        while (true) {
            // Only 200 candidates are tried. For example, start 4444 tries 4444 through 4643, then
            // throws with both bounds in the message.
            if (newport < port + 200) {
                Socket socket = new Socket();
                InetSocketAddress address = new InetSocketAddress("localhost", newport);
                try {
                    socket.bind(address);
                    break;
                } catch (BindException e) {
                    newport++;
                } finally {
                    socket.close();
                }
            } else {
                throw new WebDriverException(String.format("Cannot find free port in the range %d to %d ", port,
                        newport));
            }
        }
        return newport;

    }
}
