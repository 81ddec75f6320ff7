package app.report;

import app.App;
import app.AppLogger;
import app.Startup;

import java.util.HashMap;
import java.util.logging.Level;

import org.eclipse.rap.rwt.application.Application;
import org.eclipse.rap.rwt.application.ApplicationConfiguration;

public class RapConfig implements ApplicationConfiguration {

	private static final String[] TEXTS;

	// Unpacks the string table: every segment is preceded by its length,
	// the second block is decoded with another key.
	static {
		String[] texts = new String[14];
		int count = 0;
		String packed = "";
		int packedLength = packed.length();
		int segmentLength = '\'';
		int position = -1;
		int key = 62;
		boolean lastBlock = false;
		while (true) {
			position++;
			String segment = packed.substring(position, position + segmentLength);
			char[] chars = segment.toCharArray();
			int index = 0;
			do {
				int mask;
				switch (index % 7) {
				case 0:
					mask = 114;
					break;
				case 1:
					mask = 101;
					break;
				case 2:
					mask = 78;
					break;
				case 3:
					mask = 80;
					break;
				case 4:
					mask = 93;
					break;
				case 5:
					mask = 120;
					break;
				default:
					mask = 14;
					break;
				}
				chars[index] = (char) (chars[index] ^ (key ^ mask));
				index++;
			} while (index < chars.length);
			texts[count++] = new String(chars).intern();
			position += segmentLength;
			if (position < packedLength) {
				segmentLength = packed.charAt(position);
				continue;
			}
			if (lastBlock) {
				break;
			}
			packed = "";
			packedLength = packed.length();
			segmentLength = '\u000b';
			position = -1;
			key = 126;
			lastBlock = true;
		}
		TEXTS = texts;
	}

	@Override
	public void configure(Application application) {

	    application.addResource(TEXTS[3], name -> App.class.getResourceAsStream( TEXTS[10] + Startup.mode));

	    application.setOperationMode(Application.OperationMode.SWT_COMPATIBILITY);
	    application.addStyleSheet(TEXTS[2], TEXTS[1] + (Startup.configured ?  TEXTS[6] : TEXTS[8]) );

	    HashMap<String, String> properties = new HashMap<String, String>();
	    properties.put(TEXTS[0], Startup.basePath);
	    properties.put(TEXTS[9], TEXTS[4]);
	    properties.put(TEXTS[11], TEXTS[12]);
	    application.addEntryPoint(TEXTS[5], RapEntryPoint.class, properties);
	    application.setExceptionHandler(r -> {
	    	AppLogger.LOGGER_MAIN.write(Level.SEVERE, TEXTS[7] + r.getMessage() + TEXTS[13] + Thread.currentThread().getName());
	    });

	}

}
