/*
 * Receives the stages of a spreadsheet import in call order: start, progress, then a loaded file
 * or a failure.
 */
package app.excel.importer;

import java.util.ArrayList;

/**
 * What ExcelImporter reports while it makes a picked spreadsheet readable.
 */
public interface ImportCallback {

    void onParseStart();

    /**
     * ExcelImporter only ever reports 100, just before onFileLoaded.
     */
    void onProgress(int progress);

    /** path is the local copy of the file; error is true when it could not be made. */
    void onFileLoaded(String path, boolean dataRet, boolean supportCancel, boolean error, String jsonString);

    void onDataParsed(ArrayList<String> rows, boolean autoFinish, String fileName);

    void onImportFailed();
}
