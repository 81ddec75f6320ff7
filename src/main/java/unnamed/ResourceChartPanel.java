package unnamed;

import chart.apex.ApexLine;

import java.io.Serializable;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.LinkedHashMap;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Listener;

import shop.AbstractResultDialog;
import shop.ComboField;
import shop.DateTimePicker;
import shop.WidgetFactory;
import shop.func.MyShop;

import tobject.TObject;
import tobject.TResult;

import app.Startup;

public class ResourceChartPanel {
  private final Integer targetId;
  private TResult t_table;
  private static AbstractResultDialog[] cache;
  private static final String[] STRINGS;
  
  static {
    String[] decoded = new String[44];
    int count = 0;
    String packed = "";
    int packedLength = packed.length();
    cache(null);
    char partLength = '\u000e';
    int position = -1;
    int key = 41;
    boolean lastBlock = false;
    while (true) {
      position++;
      char[] chars = packed.substring(position, position + partLength).toCharArray();
      int index = 0;
      do {
        int mask;
        switch (index % 7) {
          case 0: mask = 71; break;
          case 1: mask = 45; break;
          case 2: mask = 14; break;
          case 3: mask = 40; break;
          case 4: mask = 97; break;
          case 5: mask = 53; break;
          default: mask = 79; break;
        }
        chars[index] = (char) (chars[index] ^ (key ^ mask));
        index++;
      } while (index < chars.length);
      decoded[count++] = new String(chars).intern();
      if ((position += partLength) < packedLength) {
        partLength = packed.charAt(position);
        continue;
      }
      if (lastBlock) {
        break;
      }
      /* second block uses its own key */
      packed = "";
      packedLength = packed.length();
      partLength = '\b';
      position = -1;
      key = 102;
      lastBlock = true;
    }
    STRINGS = decoded;
  }
  
  public ResourceChartPanel(Integer targetId){
    this.targetId = targetId;
  }
  
  private void loadTable(DateTimePicker fromPicker, int days){
    LocalDateTime from = fromPicker.getStartOfDay().minusHours(2).minusDays(days);
    LocalDateTime to = fromPicker.getEndOfDay().plusHours(2).plusDays(days);
    this.t_table = Startup.monitor.getResource(targetId.intValue(), MyShop.toDate(from), MyShop.toDate(to));
  }
  
  public Composite createPanel(Composite parent){
    Composite panel = WidgetFactory.createGrid(parent, 1);
    Composite controls = WidgetFactory.createRow(panel, 5);
    controls.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_CENTER));
    DateTimePicker fromPicker = new DateTimePicker(controls, STRINGS[30], LocalDate.now());
    ComboField groupField = new ComboField(controls, Startup.headerItems);
    Composite usageArea = WidgetFactory.createGrid(panel, 1);
    Composite countArea = WidgetFactory.createGrid(panel, 1);
    
    WidgetFactory.createButton(controls).addListener(SWT.Selection, (Listener & Serializable) e -> {
      loadTable(fromPicker, groupField.getSelectedValue());
      WidgetFactory.clear(usageArea);
      showUsageChart(usageArea);
      usageArea.layout();
      WidgetFactory.clear(countArea);
      showCountChart(countArea);
      countArea.layout();
    });
    
    loadTable(fromPicker, groupField.getSelectedValue());
    showUsageChart(usageArea);
    showCountChart(countArea);
    return panel;
  }
  
  private void showUsageChart(Composite parent) {
    ApexLine usageChart = new ApexLine(parent);
    AbstractResultDialog[] srcArray = getCache();
    LinkedHashMap<String, LinkedHashMap<Long, Double>> map = new LinkedHashMap<>();
    map.put(STRINGS[25], new LinkedHashMap<>());
    map.put(STRINGS[32], new LinkedHashMap<>());
    
    for(TObject row : t_table){
      try {
        String key;
        if(row.getInt(STRINGS[2]) == 1) key = STRINGS[8]; else key = STRINGS[12];
        map.get(key).put(row.getEpochMillis(STRINGS[33]), row.getDouble(STRINGS[21]));
      } catch(Exception e){ }
      /* a set cache limits the loop to its first row */
      if(srcArray != null) break;
    }
    
    usageChart.getJson().addTimeSeries(STRINGS[22], map.get(STRINGS[8]));
    usageChart.getJson().addTimeSeries(STRINGS[16], map.get(STRINGS[12]));
    usageChart.getJson().setTitle(STRINGS[6], STRINGS[4]);
    usageChart.getJson().setTitleY(STRINGS[19]);
    usageChart.getJson().setStroke(STRINGS[41], 2);
    
    usageChart.show();
  }
  
  private void showCountChart(Composite parent){
    ApexLine countChart = new ApexLine(parent, STRINGS[27]);
    AbstractResultDialog[] srcArray = getCache();
    LinkedHashMap<String, LinkedHashMap<Long, Double>> map = new LinkedHashMap<>();
    map.put(STRINGS[42], new LinkedHashMap<>());
    map.put(STRINGS[31], new LinkedHashMap<>());
    map.put(STRINGS[0], new LinkedHashMap<>());
    map.put(STRINGS[28], new LinkedHashMap<>());
    
    for(TObject row : t_table){
      try {
        boolean primary = row.getInt(STRINGS[39]) == 1;
        if(primary) {
          map.get(STRINGS[5]).put(row.getEpochMillis(STRINGS[35]), row.getRounded(STRINGS[14], 1));
          map.get(STRINGS[43]).put(row.getEpochMillis(STRINGS[33]), row.getRounded(STRINGS[18], 1));
        }
        /* with a set cache both series pairs are filled */
        if(!primary || srcArray != null) {
          map.get(STRINGS[10]).put(row.getEpochMillis(STRINGS[33]), row.getRounded(STRINGS[9], 1));
          map.get(STRINGS[38]).put(row.getEpochMillis(STRINGS[33]), row.getRounded(STRINGS[26], 1));
        }
      } catch(Exception e){ }
      if(srcArray != null) break;
    }
    
    countChart.getJson().addTimeSeries(STRINGS[36], map.get(STRINGS[5]));
    countChart.getJson().addTimeSeries(STRINGS[1], map.get(STRINGS[43]));
    countChart.getJson().addTimeSeries(STRINGS[17], map.get(STRINGS[10]));
    countChart.getJson().addTimeSeries(STRINGS[23], map.get(STRINGS[38]));
    countChart.getJson().setTitle(STRINGS[20], STRINGS[37]);
    countChart.getJson().setTitleY(STRINGS[15]);
    countChart.getJson().setTooltipXFormat(STRINGS[40]);
    countChart.show();
  }
  
  public static void cache(AbstractResultDialog[] cache) {
    ResourceChartPanel.cache = cache;
  }
  
  public static AbstractResultDialog[] getCache() {
    return cache;
  }
}
