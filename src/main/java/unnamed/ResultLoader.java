/*
 * Collector that turns the rows of the Session singleton's buildResult into TResult objects and
 * appends them to the owner's results. A row is wrapped in a PageContext and converted. It then
 * gets two extra columns copied from the row under decoded names. collectResults and cleanup
 * override MonitorHost hooks, and cleanup has nothing to release.
 */
package unnamed;

import java.util.Iterator;

import app.report.Session;

import shop.MonitorHost;

import tobject.TObject;
import tobject.TResult;

class ResultLoader extends MonitorHost {
    final Session2 owner;
    private static final String[] STRINGS;

    // Decodes the packed, XOR-masked string constants.
    static {
        // Four entries filled by two unpack calls; the second starts at the index the first
        // returns.
        String[] decoded = new String[4];
        int count = unpack(decoded, 0, "", 7, 56);
        unpack(decoded, count, "", 4, 95);
        STRINGS = decoded;
    }

    private static int unpack(String[] target, int count, String packed, int chunkLength, int key) {
        int offset = 0;
        while (true) {
            char[] chars = packed.substring(offset, offset + chunkLength).toCharArray();
            int index = 0;
            do {
                chars[index] = (char) (chars[index] ^ (key ^ mask(index)));
                index++;
            } while (index < chars.length);
            target[count++] = new String(chars).intern();
            offset += chunkLength;
            if (offset >= packed.length()) {
                return count;
            }
            chunkLength = packed.charAt(offset);
            offset++;
        }
    }

    private static int mask(int index) {
        switch (index % 7) {
            case 0:
                return 41;
            case 1:
                return 86;
            case 2:
                return 39;
            case 3:
                return 102;
            case 4:
                return 31;
            case 5:
                return 61;
            default:
                return 52;
        }
    }

    ResultLoader(Session2 owner) {
        this.owner = owner;
    }

    @Override
    protected void collectResults() {
        String guard = Session2.guardFlag();
        Iterator iterator = Session.getInstance().buildResult().iterator();

        while (true) {
            if (iterator.hasNext()) {
                TObject row = (TObject) iterator.next();

                try {
                    // A DataException here skips the row. Because append is the last step, no
                    // partly built result reaches owner.results.
                    TResult result = new PageContext(row).toResult();
                    // Each added column takes its value from a different row column: the name at
                    // index 2 feeds index 3, and index 0 feeds index 1.
                    result.addColumn(STRINGS[3], row.get(STRINGS[2]));
                    result.addColumn(STRINGS[1], row.get(STRINGS[0]));
                    this.owner.results.append(result);
                } catch (DataException ignored) {
                }

                if (guard == null) {
                    continue;
                }
            }

            return;
        }
    }

    @Override
    protected void cleanup() {
    }
}
