package unnamed;

import app.Startup;

import chart.apex.ApexTimeline;

import java.io.Serializable;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Listener;

import shop.AbstractResultDialog;
import shop.BaseDialog;
import shop.ColorPalette;
import shop.ComboField2;
import shop.ComboOptions;
import shop.DateFormats;
import shop.DateTimePicker;
import shop.WidgetFactory;
import shop.func.MyShop;

import tobject.TObject;
import tobject.TResult;

public class TimelineDialog extends BaseDialog {
	
	private DateTimePicker dateSelector;
	private ComboField2 groupCombo;
	private final ArrayList<String> groupItems = new ArrayList<>();
	private final ArrayList<String> itemNames = new ArrayList<>();
	private ComboField2 itemCombo;
	private final ArrayList<String> detailItems = new ArrayList<>();
	private ComboField2 detailCombo;
	private int contentHeight;
	private final int margin = 22; 
	private ScrolledComposite scroller;
	private Composite content;
	TResult results;
	final AppContext2 source;
	
	public TimelineDialog(AppContext2 source) throws DataException {
		
		super(strings[3], 1024, 768);
		
		this.source = source;
		
		detailItems.addAll(source.getAllDetails());
		this.itemNames.addAll(source.getItemNames());
		
		groupItems.addAll(source.getGroups().values(strings[10]));
	}
	
	private static final String[] strings;
	
	// Decodes the packed string table
	static {
		String[] string_table = new String[35];
		int index = 0;
		String packed_strings = "";
		int length = packed_strings.length();
		char segment_start = '\u000b';
		int extraction_position = -1;
		build_loop: while (true) {
			int keyMaterial = 90;
			extraction_position++;
			String segment = packed_strings.substring(extraction_position, extraction_position + segment_start);
			int phase = -1;
			while (true) {
				int currentPhase = phase;
				char[] char_array = segment.toCharArray();
				int segment_length = char_array.length;
				int i = 0;
				int currentKey = keyMaterial;
				boolean checkEnd = segment_length > 1;
				while (true) {
					if (checkEnd) {
						if (segment_length <= i) {
							String decoded = new String(char_array).intern();
							switch (currentPhase) {
							case 0:
								string_table[index++] = decoded;
								if ((extraction_position += segment_start) < length) {
									segment_start = packed_strings.charAt(extraction_position);
									break;
								}
								strings = string_table;
								break build_loop;
							default:
								string_table[index++] = decoded;
								if ((extraction_position += segment_start) < length) {
									segment_start = packed_strings.charAt(extraction_position);
									continue build_loop;
								}
								packed_strings = "";
								length = packed_strings.length();
								segment_start = '\u001e';
								extraction_position = -1;
								break;
							}
							keyMaterial = 6;
							extraction_position++;
							segment = packed_strings.substring(extraction_position, extraction_position + segment_start);
							phase = 0;
							break;
						}
						checkEnd = false;
						continue;
					}
					int mask = currentKey;
					int target = i;
					while (true) {
						int salt;
						switch (i % 7) {
						case 0:
							salt = 40;
							break;
						case 1:
							salt = 40;
							break;
						case 2:
							salt = 124;
							break;
						case 3:
							salt = 69;
							break;
						case 4:
							salt = 81;
							break;
						case 5:
							salt = 70;
							break;
						default:
							salt = 64;
							break;
						}
						char_array[target] = (char) (char_array[target] ^ (mask ^ salt));
						i++;
						if (currentKey != 0) {
							checkEnd = true;
							break;
						}
						mask = currentKey;
						target = currentKey;
					}
				}
			}
		}
	}
	
	private void addLegendItem(Composite row, String label, Color color) {
		WidgetFactory.label(row, strings[14]).setBackground(color);
		WidgetFactory.label(row, label);
		WidgetFactory.spacer(row, 10);
	}
	
	private void createLegend(Composite fromComposite) {
		Composite legendContainer = WidgetFactory.grid(fromComposite, 11);
		addLegendItem(legendContainer, strings[4], new Color(Display.getDefault(), new RGB(68, 189, 163)));
		addLegendItem(legendContainer, strings[9], ColorPalette.BLUE.color());
		addLegendItem(legendContainer, strings[6], new Color(Display.getDefault(), new RGB(255, 126, 121)));
		addLegendItem(legendContainer, strings[28], WidgetFactory.systemColor(15));
	}
	
	private void buildControls(Composite fromComposite) {
		
		// Criteria
		//---------------------------------------------------------------------------------------
		Composite criteria = WidgetFactory.grid(fromComposite, 6);
		// Date dropdown
		//---------------------------------------------------------------------------------------
		dateSelector = new DateTimePicker(criteria, strings[31], LocalDate.now());
		//---------------------------------------------------------------------------------------
		// Combo criteria
		//---------------------------------------------------------------------------------------
		groupCombo = new ComboField2(criteria, new ComboOptions(groupItems).setLabel(strings[15]));
		groupCombo.getCombo().setVisibleItemCount(25);
		//---------------------------------------------------------------------------------------
		itemCombo = new ComboField2(criteria, new ComboOptions(itemNames).setLabel(strings[19]));
		itemCombo.addComboListener(SWT.Selection, (Listener & Serializable)(event -> {
			AbstractResultDialog[] flags = ActionRegistry.getDialogs();
			detailItems.clear();
			try {
				if (itemCombo.isNone()) {
					detailItems.addAll(source.getAllDetails());
					// with registry entries present the selected item's details are added as well
					if (flags != null) {
						detailItems.addAll(source.getItem(itemCombo.getSelection()).values(strings[2]));
					}
				} else {
					detailItems.addAll(source.getItem(itemCombo.getSelection()).values(strings[2]));
				}
				detailCombo.setItems(detailItems);
			} catch (DataException e) {
				WidgetFactory.showError(e.getMessage());
			}
		}));
		itemCombo.getCombo().setVisibleItemCount(25);
		detailCombo = new ComboField2(criteria, new ComboOptions(detailItems).setLabel(strings[13]));
		detailCombo.getCombo().setVisibleItemCount(25);
		//---------------------------------------------------------------------------------------
		WidgetFactory.button(criteria).addListener(SWT.Selection, (Listener & Serializable)(event -> {
			WidgetFactory.clear(content);
			populateTimeline(content);
			scroller.setContent(content);
			scroller.setMinSize(1004, contentHeight);
			scroller.layout(true);
		}));
		//----------------------------------------------------------------------------------------
		createLegend(fromComposite);
	}
	
	private void populateTimeline(Composite frame) {
		
		AbstractResultDialog[] flags = ActionRegistry.getDialogs();
		TObject criteria = buildCriteria();
		submit(criteria); 
		// Calculate height dynamically based on result count or set default
		if(results.noResults()) {
			contentHeight = 728;
		}
		else {	
			// timeline heights.
			contentHeight = results.rowCount()*24; 
		}
		if(contentHeight < 728)
			contentHeight = 728;
		ApexTimeline timeline = new ApexTimeline(frame);
		long DEFAULT_DURATION = 120000; // 2 minutes
	
		for (TObject obj : results) {
			try { 
				String laneName = obj.get(strings[2]).toUpperCase();
				String format = strings[8];
				// Get start time
				long start = obj.getMillis(strings[7], format);
				// Get end time, or the selected end time when missing
				long end;
				if (obj.isBlank(strings[5]))
					end = MyShop.toMillis(dateSelector.getEndOfDay());
				else
					end = obj.getMillis(strings[16], format);
				obj.put(strings[16], dateSelector.getStartOfDay().format(Startup.timestampFormatter));
				// Ensure minimum duration
				if (end - start < DEFAULT_DURATION) {
					end = start + DEFAULT_DURATION;
				}
				
				// add json data
				timeline.getJson().addItem(
						laneName,
						start, 
						end,
						DateFormats.toColor(obj.get(strings[34]))
						);
			} catch (Exception e) {
				
			}
			if (flags != null) {
				break;
			}
		} // result end
		timeline.getJson().setAutoHeight();
		timeline.show();
	}
	
	@Override
	public Control createDialogArea(Composite parent) {
		// Parent container
		//---------------------------------------------------------------------------------------
		Composite root_container = WidgetFactory.panel(parent, 1);
		// Inject controls
		buildControls(root_container);		
		//---------------------------------------------------------------------------------------
		scroller = new ScrolledComposite(root_container, SWT.BORDER | SWT.V_SCROLL);
		scroller.setExpandHorizontal(true);
		scroller.setExpandVertical(true);
		scroller.setLayoutData(new GridData(GridData.FILL_BOTH));
		// Container always has vertical scroll
		content = WidgetFactory.grid(scroller, 1);
		content.setLayoutData(new GridData(GridData.FILL_BOTH));
		scroller.setContent(content);
		populateTimeline(content);
		scroller.setMinSize(1004, contentHeight);
		//---------------------------------------------------------------------------------------
		return root_container;
	}
	
	private TObject buildCriteria() {
		
		TObject criteria = new TObject();
		LocalDateTime startDate = dateSelector.getStartOfDay().minusMinutes(5), endDate = dateSelector.getEndOfDay();	    
		criteria.put(strings[23], startDate.format(DateFormats.DATE));
		criteria.put(strings[22], startDate.format(DateFormats.TIME));
		criteria.put(strings[11], endDate.format(DateFormats.DATE));
		criteria.put(strings[12], endDate.format(DateFormats.TIME));
		criteria.put(strings[29], detailCombo.getValue(""));
		criteria.put(strings[32], groupCombo.getValue(""));
		criteria.put(strings[1], itemCombo.getValue(""));
		
		return criteria;
	}
	
	private void submit(TObject criteria) {
		new TimelineLoader(this, criteria).execute();
	}
}
