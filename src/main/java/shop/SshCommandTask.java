/*
 * Runs one command over a given JSch session on an exec channel and appends its output, decoded
 * with the given charset, to a StringBuilder the caller supplies and reads afterwards. runCommand
 * collects the channel's stream into memory, then disconnects both the channel and the session, so
 * the session cannot serve another command without reconnecting. On a JSch or I/O failure, a fixed
 * prefix, the command and the exception message are appended instead.
 */
package shop;

import com.jcraft.jsch.ChannelExec;
import com.jcraft.jsch.JSchException;
import com.jcraft.jsch.Session;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

class SshCommandTask extends MonitorHost {

	final Session session;
	final String command;
	final StringBuilder output;
	final String charset;

	SshCommandTask(Session session, String command, StringBuilder output, String charset) {
		this.session = session;
		this.command = command;
		this.output = output;
		this.charset = charset;
	}

	@Override
	protected void onFinish() {
	}

	@Override
	protected void runCommand() {
		String marker = BasePage2.flowMarker();
		try {
			ChannelExec ch = (ChannelExec) session.openChannel(strings[0]);
			ch.setCommand(command);
			// The stream is requested before connect so reading starts with the first bytes the
			// command writes.
			InputStream in = ch.getInputStream();
			ch.connect();
			ByteArrayOutputStream bOut = new ByteArrayOutputStream();
			byte[] buf = new byte[16384];
			int nb;
			// Reads in 16 KB chunks until read returns -1; when flowMarker gave null, only the
			// first chunk is read.
			while ((nb = in.read(buf, 0, buf.length)) != -1) {
				bOut.write(buf, 0, nb);
				if (marker == null) {
					break;
				}
			}
			bOut.flush();
			ch.disconnect();
			session.disconnect();
			// Decoding happens once over all collected bytes, so a multibyte character split
			// across two chunks is still decoded correctly.
			output.append(bOut.toString(charset));
		} catch (JSchException | IOException e) {
			// Any bytes already read are discarded; only the error text reaches the output.
			output.append(strings[1]).append(command).append(" ").append(e.getMessage());
		}
	}

	private static final String[] strings;
	// decodes the string table
	static {
		String[] array = new String[2];
		int x = 0;
		String s = "";
		int sl = s.length();
		char sj = 4;
		int k = -1;
		do {
			k++;
			char[] cs = s.substring(k, k + sj).toCharArray();
			int kl = cs.length;
			int hk = 0;
			int vk = 69;
			do {
				char uk = cs[hk];
				int M = hk % 7;
				uk = (char) (uk ^ (vk ^ (M != 0 ? (M != 1 ? (M != 2 ? (M != 3 ? (M != 4 ? (M != 5 ? 81 : 61) : 53)
						: 62) : 49) : 104) : 17)));
				cs[hk] = uk;
				hk++;
			} while (hk < kl);
			String af = new String(cs).intern();
			array[x++] = af;
			k += sj;
			if (k < sl) {
				sj = s.charAt(k);
			} else {
				break;
			}
		} while (true);
		strings = array;
	}
}
