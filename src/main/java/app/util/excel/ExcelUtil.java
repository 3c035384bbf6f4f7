/*
 * Reads rows from the first sheet of an .xls or .xlsx workbook, choosing the format by file
 * extension. checkTemplate checks that the header row holds the five expected titles and throws
 * otherwise. importExcel turns each later row into an instance of the given class, filling fields
 * annotated with ExcelColumn by column position. Both read cells through getCellString, which
 * evaluates formulas and renders the result as text.
 */
package app.util.excel;

import app.util.DebugLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellValue;
import org.apache.poi.ss.usermodel.DateUtil;
import org.apache.poi.ss.usermodel.FormulaEvaluator;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

public class ExcelUtil {

    /**
     * Returns the evaluated cell as text. A missing cell gives an empty string. A blank cell
     * evaluates to null, so it hits the caught NullPointerException and also yields an empty
     * string; a null row does the same. A formula such as =1+1 gives "2.0".
     */
    public static String getCellString(Row row, int cellNum, FormulaEvaluator evaluator) {
        String text = "";

        try {
            Cell cell = row.getCell(cellNum);
            if (cell == null) {
                return "";
            }

            CellValue cellValue = evaluator.evaluate(cell);

            switch (cellValue.getCellType()) {
                case Cell.CELL_TYPE_BOOLEAN:
                    text += cellValue.getBooleanValue();
                    break;

                case Cell.CELL_TYPE_STRING:
                    text += cellValue.getStringValue();
                    break;

                case Cell.CELL_TYPE_NUMERIC:
                    double number = cellValue.getNumberValue();

                    // Date detection uses the original cell's style, and the result is written as
                    // day/month/two-digit year.
                    if (DateUtil.isCellDateFormatted(cell)) {
                        number = cellValue.getNumberValue();
                        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yy");

                        text = sdf.format(DateUtil.getJavaDate(number));
                    } else {
                        // Plain numbers use Double's text form, so 42 becomes "42.0"; importExcel
                        // strips the fraction later.
                        text += number;
                    }

                    break;

                // Error results and any other type leave the text empty.
                default:
            }
        } catch (NullPointerException e) {
            DebugLog.errorWithTrace(e.toString());
        }

        return text;
    }

    /**
     * 检查导入模板
     */
    public static boolean checkTemplate(File file) throws Exception {
        InputStream is = new FileInputStream(file);
        // 工作薄
        Workbook wb = null;
        // Extensions are matched case-sensitively, so a name ending in XLSX is rejected.
        if (file.getName().endsWith("xlsx")) {
            wb = new XSSFWorkbook(is);
        } else if (file.getName().endsWith("xls")) {
            wb = new HSSFWorkbook(is);
        } else {
            // 不是Excel文件
            throw new Exception("不是excel文件");
        }

        // 工作表
        Sheet sheet = null;

        // 行
        Row row = null;
        int rows = 0; // No of rows

        // sheet 对应一个工作页
        sheet = wb.getSheetAt(0);
        // The physical row count includes only rows that exist. A sheet holding just a header, or
        // nothing, is therefore rejected.
        rows = sheet.getPhysicalNumberOfRows();
        FormulaEvaluator evaluator = wb.getCreationHelper().createFormulaEvaluator();

        if (rows < 2) {
            throw new Exception("导入的excel文件不是日历导入模板");
        } else {
            // 第一行是表头
            row = sheet.getRow(0);
            // Header cells are trimmed and matched with contains, so extra text around a title is
            // accepted, but the five titles must appear in this column order.
            String col1 = ExcelUtil.getCellString(row, 0, evaluator).trim();
            String col2 = ExcelUtil.getCellString(row, 1, evaluator).trim();
            String col3 = ExcelUtil.getCellString(row, 2, evaluator).trim();
            String col4 = ExcelUtil.getCellString(row, 3, evaluator).trim();
            String col5 = ExcelUtil.getCellString(row, 4, evaluator).trim();
            if (col1.contains("标题") && col2.contains("开始时间")
                    && col3.contains("结束时间") && col4.contains("备注")
                    && col5.contains("提醒")) {
                return true;
            } else {
                throw new Exception("导入的excel文件不是日历导入模板");
            }
        }
    }

    /**
     * 导入Excel
     */
    public static <T> List<T> importExcel(File file, Class<T> cls) throws FileNotFoundException {

        // A missing file propagates as FileNotFoundException. An unknown extension, a parse error
        // or a field that can't be set all return null.
        InputStream is = new FileInputStream(file);
        try {
            // 工作薄
            Workbook wb = null;
            if (file.getName().endsWith("xlsx")) {
                wb = new XSSFWorkbook(is);
            } else if (file.getName().endsWith("xls")) {
                wb = new HSSFWorkbook(is);
            } else {
                // 不是Excel文件
                return null;
            }

            // 操作List
            List<T> list = new ArrayList<T>();

            // 工作表
            Sheet sheet = null;

            // 行
            Row row = null;
            int rows = 0; // No of rows

            // sheet 对应一个工作页
            sheet = wb.getSheetAt(0);
            // getLastRowNum is zero-based, so adding one lets the loop reach the last row even
            // when rows in between don't exist.
            rows = sheet.getLastRowNum() + 1;
            FormulaEvaluator evaluator = wb.getCreationHelper().createFormulaEvaluator();

            // Row 0 is the header and is skipped. The loop runs to the last row index, and blank
            // rows between data rows are skipped.
            for (int i = 1; i < rows; i++) {
                row = sheet.getRow(i);  // 行
                if (row == null) {
                    continue;
                }
                // getLastCellNum is the last index plus one, or -1 for a row without cells. In
                // that case no field is set, but the object is still added.
                int cells = row.getLastCellNum();

                // cls needs an accessible no-argument constructor; if creation fails, the whole
                // import returns null.
                T t = cls.newInstance();

                for (int j = 0; j < cells; j++) {
                    String value = ExcelUtil.getCellString(row, j, evaluator);
                    try {
                        // Numeric text keeps only its integer part: "42.0" becomes "42", "3.75"
                        // becomes "3", and "1.0E3" becomes "1000". Other text, including an empty
                        // string, throws NumberFormatException and stays as it was.
                        BigDecimal bd=new BigDecimal(value);
                        value = bd.toPlainString().split("\\.")[0];
                    }catch (NumberFormatException e){
                        // maybe it` s just a string
                    }

                    // Only cls's own declared fields are scanned. A field whose index equals the
                    // cell position plus one receives the text, so index 1 takes the first column
                    // and the default index 0 never matches.
                    for (Field field : cls.getDeclaredFields()) {
                        field.setAccessible(true); // 设置属性是可以访问的(私有的也可以)
                        if (field.getAnnotation(ExcelColumn.class) != null && field.getAnnotation(ExcelColumn.class).index() == j + 1) {
                            field.set(t, value);
                        }
                    }
                }
                list.add(t);
            }
            return list;
        } catch (Exception e) {
            DebugLog.errorWithTrace(e.toString());
            return null;
        }
    }


}
