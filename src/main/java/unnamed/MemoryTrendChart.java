package unnamed;

import chart.apex.ApexLine;

import java.time.LocalDateTime;
import java.util.LinkedHashMap;
import java.util.Map;

import org.eclipse.swt.widgets.Composite;

import shop.AbstractResultDialog;
import shop.DateTimePicker;
import shop.func.Formatter;
import shop.func.MyShop;

import tobject.TObject;
import tobject.TResult;

import app.Startup;

/**
 * Line chart with one time series per group of the given table.
 */
class MemoryTrendChart {
  final ReportTabs session;
  private static final String[] STRINGS;
  
  static {
    String[] decoded = new String[11];
    int count = 0;
    String packed = "";
    int packedLength = packed.length();
    char partLength = '\b';
    int position = -1;
    int key = 49;
    boolean lastBlock = false;
    while (true) {
      position++;
      char[] chars = packed.substring(position, position + partLength).toCharArray();
      int index = 0;
      do {
        int mask;
        switch (index % 7) {
          case 0: mask = 45; break;
          case 1: mask = 76; break;
          case 2: mask = 76; break;
          case 3: mask = 50; break;
          case 4: mask = 124; break;
          case 5: mask = 84; break;
          default: mask = 44; break;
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
      partLength = '\u0004';
      position = -1;
      key = 27;
      lastBlock = true;
    }
    STRINGS = decoded;
  }
  
  public MemoryTrendChart(final ReportTabs session, Composite parent, int type, TResult t_table, DateTimePicker fromPicker, DateTimePicker toPicker, String groupBy){
    this.session = session;
    
    AbstractResultDialog[] srcArray = ResourceChartPanel.getCache();
    
    ApexLine lineChart = new ApexLine(parent, STRINGS[0]);
    
    LocalDateTime from = fromPicker.getStartOfDay().minusMinutes(65);
    LocalDateTime to = toPicker.getEndOfDay().plusHours(25);
    
    /* 한 라인에 여러 데이터 시리즈 추가를 위해 그룹 별로 데이터 관리를 위한 Map 생성 */
    LinkedHashMap<String, String> seriesNames = new LinkedHashMap<>();
    LinkedHashMap<String, LinkedHashMap<Long, Double>> map = new LinkedHashMap<>();
    TResult t_inMem = t_table.clone();
    t_inMem.filter(row -> !groupBy.equalsIgnoreCase(STRINGS[8]) && !groupBy.equalsIgnoreCase(row.get(STRINGS[10])));
    for(TObject row : t_inMem){
      String key = row.get(STRINGS[9]);
      if(!map.containsKey(key)) {
        map.put(key, new LinkedHashMap<>());
        seriesNames.put(key, key + "" + Formatter.format(row.getDouble(STRINGS[2]), Formatter.MB, 1));
      }
      /* a set cache limits the loop to its first row */
      if(srcArray != null) break;
    }
    
    TResult t_result;
    if(groupBy.equalsIgnoreCase(STRINGS[6]) || groupBy.equalsIgnoreCase(""))
      t_result = Startup.monitor.getResource(Integer.valueOf(session.owner.getInt(STRINGS[5])), Integer.valueOf(type), MyShop.toDate(from), MyShop.toDate(to));
    else 
      t_result = Startup.monitor.getResource(Integer.valueOf(session.owner.getInt(STRINGS[3])), groupBy, MyShop.toDate(from), MyShop.toDate(to));
    
    for(TObject recordObject : t_result){
      try {
        if(recordObject.getDouble(STRINGS[7]) < 100.0d) {
          String key = recordObject.get(STRINGS[9]);
          if(map.containsKey(key)) map.get(key).put(recordObject.getEpochMillis(STRINGS[4]), recordObject.getRounded(STRINGS[1], 2));
        }
      } catch(Exception e1) { }
      if(srcArray != null) break;
    }
    
    for(Map.Entry<String, LinkedHashMap<Long, Double>> entrySet : map.entrySet()) {
      lineChart.getJson().addTimeSeries(seriesNames.get(entrySet.getKey()), entrySet.getValue());
      if(srcArray != null) break;
    }
    
    lineChart.show();
  }
}
