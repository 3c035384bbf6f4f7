/*
 * Marks a String field with the one-based spreadsheet column that ExcelUtil.importExcel copies
 * into it at runtime.
 */
package app.util.excel;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * excel导入 列注解
 */
@Target({ElementType.FIELD})
@Retention(RetentionPolicy.RUNTIME)
public @interface ExcelColumn {
    public int index() default 0;
}
