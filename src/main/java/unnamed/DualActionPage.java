package unnamed;

import java.io.Serializable;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Listener;

import shop.BasePage;
import shop.WidgetFactory;
import tobject.TObject;
import tobject.TResult;

class DualActionPage extends BasePage {
    final GiftPanel holder;
    private static final String[] strings;

    DualActionPage(GiftPanel holder, Composite composite, String[] labels) {
        this.holder = holder;
        super(composite, labels);
    }

    @Override
    protected void initControls() {
        this.findItem(strings[11]).addListener(SWT.Selection, (Listener & Serializable)event -> {
            try {
                new TimelineDialog(this.holder.context).open();
            }
            catch (DataException e) {
                WidgetFactory.showError(e.getMessage());
            }
        });
        this.findItem(strings[9]).addListener(SWT.Selection, (Listener & Serializable)event -> new PreviewDialog(this.holder.context).open());
    }

    @Override
    public void onSave(TObject object) {
    }

    @Override
    protected TResult loadResult() {
        try {
            return this.holder.context.loadAll();
        }
        catch (DataException e) {
            WidgetFactory.showError(e.getMessage());
            return null;
        }
    }

    @Override
    public void onLoad(TObject object) {
    }

    @Override
    protected boolean isValid(TObject object) {
        return true;
    }

    @Override
    public void onReset() {
    }

    @Override
    protected void fillPanel(Composite composite, TObject object) {
    }

    @Override
    public String readField(TObject object, String key) {
        return super.readField(object, key);
    }

    @Override
    protected void runActions() {
        new ContextActionRunner(this, this.holder.context).run();
    }

    @Override
    protected TObject createObject() {
        return this.holder.context.createObject(strings[13]);
    }

    static {
        // Decodes the string table from two encoded blocks of length-prefixed segments
        String[] decoded = new String[14];
        int count = 0;
        String encoded = "";
        int encodedLength = "".length();
        char segmentLength = '\u000b';
        int offset = -1;
        int key = 6;
        boolean lastBlock = false;
        while (true) {
            offset++;
            char[] data = encoded.substring(offset, offset + segmentLength).toCharArray();
            int position = 0;
            do {
                int mask;
                switch (position % 7) {
                    case 0:
                        mask = 56;
                        break;
                    case 1:
                        mask = 43;
                        break;
                    case 2:
                        mask = 78;
                        break;
                    case 3:
                        mask = 29;
                        break;
                    case 4:
                        mask = 33;
                        break;
                    case 5:
                        mask = 55;
                        break;
                    default:
                        mask = 80;
                        break;
                }
                data[position] = (char) (data[position] ^ (key ^ mask));
                position++;
            } while (position < data.length);
            decoded[count++] = new String(data).intern();
            if ((offset += segmentLength) < encodedLength) {
                segmentLength = encoded.charAt(offset);
                continue;
            }
            if (lastBlock) {
                break;
            }
            lastBlock = true;
            encoded = "";
            encodedLength = "".length();
            segmentLength = '\u0002';
            offset = -1;
            key = 112;
        }
        strings = decoded;
    }
}
