/*
 * Reads and writes the app's local design records through the MasterDatabase singleton, using its
 * queryTable, insertRow, updateRows, deleteRows and queryByProductIds calls. The records cover
 * posters, mockups, video mockups, colorings, printers, sticker text rows, login, notification and
 * suggestion rows. Query methods pick a where clause from whichever arguments are non-null and
 * return a Cursor. The parse methods take such a Cursor, turn each row into a model stored in a
 * LinkedHashMap, and close the Cursor themselves. Sticker properties are stored per row as
 * parallel "&&"-joined strings and split back by index into StickerPropertyModel lists. Each
 * design's StickerTextInfo rows are looked up in TEXT_INFO by its ai value plus a fixed offset for
 * its kind, and two methods also write results into AppController caches.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.util.Log;

import com.valteno.universalmarketingmockup3d.AppController;
import com.valteno.universalmarketingmockup3d.print.model.ColoringInfo;
import com.valteno.universalmarketingmockup3d.print.model.MockupDesignInfo;
import com.valteno.universalmarketingmockup3d.print.model.PrinterModel;
import com.valteno.universalmarketingmockup3d.print.model.StickerTextInfo;
import com.valteno.universalmarketingmockup3d.print.model.VideoMockupModel;
import com.valteno.universalmarketingmockup3d.print.stickerview.model.StickerPropertyModel;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * Holds no database handle of its own. Every method reaches storage through
 * MasterDatabase.getInstance(), so instances differ only by identity, and the shared one comes
 * from getInstance.
 */
public class LocalDataStore {
    /**
     * Filled lazily by getInstance on its first call. Because the field is public and not final,
     * other code can also read it or assign it directly.
     */
    public static LocalDataStore instance;
    /**
     * Used as the Log tag for every Log.e call in this class. It comes from the class's simple
     * name, so it is "LocalDataStore".
     */
    public final String tag = LocalDataStore.class.getSimpleName();

    /**
     * Creates the instance only when the field is still null. Later calls return that same object
     * for as long as nobody reassigns the field.
     */
    public static LocalDataStore getInstance() {
        if (instance == null) {
            instance = new LocalDataStore();
        }
        return instance;
    }

    /**
     * Projects the single suggestion_keyword column of SUGGESTIONLIST with no filter and no
     * ordering. It returns the value from whichever row the cursor yields first, or null when the
     * query gives no cursor or no rows. insertSuggestion is the writer for this column.
     */
    public String getSuggestionKeyword() {
        String returnString = null;
        String[] cols = {"suggestion_keyword"};
        Cursor cursor = MasterDatabase.getInstance().queryTable("SUGGESTIONLIST", cols, null, null, null, null, null);
        String debugMessage = "...cursor..." + (null != cursor ? cursor.getCount() : 0);
        // The non-zero count check guarantees that moveToFirst lands on a real row before
        // getString runs. The finally block closes the cursor on the return path inside the try.
        if (null != cursor && cursor.getCount() != 0) {
            try {
                cursor.moveToFirst();
                return cursor.getString(cursor
                        .getColumnIndex("suggestion_keyword"));
            } finally {
                if (cursor != null)
                    cursor.close();
            }
        }
        // Reached only when the cursor is null or empty. It closes an empty cursor that the branch
        // above did not enter.
        if (cursor != null)
            cursor.close();
        // returnString is never reassigned, so this path returns null.
        return returnString;
    }

    /**
     * Collects every TEXT_INFO row whose TEMPLATE_ID equals template_id and copies each column
     * into a StickerTextInfo through its setter. With no rows or a null cursor it returns an empty
     * list, never null. No order-by is passed, so list order is whatever the query yields. The
     * parse methods call this with an ai value plus a per-kind offset.
     */
    public ArrayList<StickerTextInfo> getStickerTextInfos(int template_id) {
        ArrayList<StickerTextInfo> stickerTextInfoList = new ArrayList<StickerTextInfo>();
        // Every name read through getColumnIndex below must appear in this projection, spelling
        // included ("WIDHT", "ORDER_"). Cursor.getColumnIndex gives -1 for a column that is not in
        // the cursor, and the getter then fails. insertStickerText writes these same names except
        // TEXT_ID.
        String[] cols = {
                "TEXT_ID",
                "TEMPLATE_ID",
                "TEXT",
                "FONT_NAME",
                "TEXT_COLOR",
                "TEXT_ALPHA",
                "SHADOW_COLOR",
                "SHADOW_PROG",
                "BG_DRAWABLE",
                "BG_COLOR",
                "BG_ALPHA",
                "POS_X",
                "POS_Y",
                "WIDHT",
                "HEIGHT",
                "ROTATION",
                "TYPE",
                "ORDER_",
                "XROTATEPROG",
                "YROTATEPROG",
                "ZROTATEPROG",
                "CURVEPROG",
                "FIELD_ONE",
                "FIELD_TWO",
                "FIELD_THREE",
                "FIELD_FOUR"
        };
        String whereClause = "TEMPLATE_ID=?";
        // The int id is bound as text. For example, a mockup whose ai is 7, looked up with the
        // 1000 offset, becomes the argument "1008"-style string "1007".
        String[] whereArgs = {String.valueOf(template_id)};
        Cursor c = MasterDatabase.getInstance().queryTable("TEXT_INFO", cols, whereClause, whereArgs, null, null, null);
        try {
            if (c != null) {
                if (c.getCount() > 0) {
                    // moveToFirst has already placed the cursor on row one, so a do-while is used.
                    // This lets the body read that row before moveToNext advances; the count check
                    // above rules out running the body on an empty cursor.
                    c.moveToFirst();
                    do {
                        StickerTextInfo infodb = new StickerTextInfo();
                        infodb.setTextId(c.getInt(c.getColumnIndex("TEXT_ID")));
                        infodb.setTemplateId(c.getInt(c.getColumnIndex("TEMPLATE_ID")));
                        infodb.setText(c.getString(c.getColumnIndex("TEXT")));
                        infodb.setFontName(c.getString(c.getColumnIndex("FONT_NAME")));
                        infodb.setTextColor(c.getInt(c.getColumnIndex("TEXT_COLOR")));
                        infodb.setTextAlpha(c.getInt(c.getColumnIndex("TEXT_ALPHA")));
                        infodb.setShadowColor(c.getInt(c.getColumnIndex("SHADOW_COLOR")));
                        infodb.setShadowProg(c.getInt(c.getColumnIndex("SHADOW_PROG")));
                        infodb.setBgDrawable(c.getString(c.getColumnIndex("BG_DRAWABLE")));
                        infodb.setBgColor(c.getInt(c.getColumnIndex("BG_COLOR")));
                        infodb.setBgAlpha(c.getInt(c.getColumnIndex("BG_ALPHA")));
                        // POS_X, POS_Y and ROTATION are read as floats, and the rest as ints or
                        // strings. These types must stay in step with the setter parameter types
                        // and with the values insertStickerText puts.
                        infodb.setPosX(c.getFloat(c.getColumnIndex("POS_X")));
                        infodb.setPosY(c.getFloat(c.getColumnIndex("POS_Y")));
                        infodb.setWidth(c.getInt(c.getColumnIndex("WIDHT")));
                        infodb.setHeight(c.getInt(c.getColumnIndex("HEIGHT")));
                        infodb.setRotation(c.getFloat(c.getColumnIndex("ROTATION")));
                        infodb.setType(c.getString(c.getColumnIndex("TYPE")));
                        infodb.setOrder(c.getInt(c.getColumnIndex("ORDER_")));
                        infodb.setXRotateProg(c.getInt(c.getColumnIndex("XROTATEPROG")));
                        infodb.setYRotateProg(c.getInt(c.getColumnIndex("YROTATEPROG")));
                        infodb.setZRotateProg(c.getInt(c.getColumnIndex("ZROTATEPROG")));
                        infodb.setCurveProg(c.getInt(c.getColumnIndex("CURVEPROG")));
                        infodb.setFieldOne(c.getInt(c.getColumnIndex("FIELD_ONE")));
                        infodb.setFieldTwo(c.getString(c.getColumnIndex("FIELD_TWO")));
                        infodb.setFieldThree(c.getString(c.getColumnIndex("FIELD_THREE")));
                        infodb.setFieldFour(c.getString(c.getColumnIndex("FIELD_FOUR")));
                        stickerTextInfoList.add(infodb);
                    }
                    while (c.moveToNext());
                }
            }
        } finally {
            // Closes the cursor even when a getter throws partway through the rows, so a failing
            // read does not leave it open.
            if (c != null)
                c.close();
        }
        return stickerTextInfoList;
    }

    /**
     * Returns nothing. Its only effect is on AppController's buttonModels map, where each
     * qualifying POSTER_INFO row's texture data is put under image_id. When several rows match,
     * each put replaces the previous one under the same key, so the last qualifying row read is
     * the one left cached.
     */
    public void cacheTextureAndOpacity(String poster_ais, String image_id) {
        String debugMessage = "getTextureAndOpacity: poster_ais " + poster_ais;
        String[] cols = {"poster_texture", "poster_texture_alpha", "poster_texture_is_top", "poster_ai"};
        String whereClause = "poster_ai=?";
        // poster_ais is bound as one whole argument, so this matches a single poster_ai by
        // equality. A comma list is not split here, unlike queryPostersByAi.
        String[] whereArgs = {poster_ais};
        Cursor cursor = MasterDatabase.getInstance().queryTable("POSTER_INFO", cols, whereClause, whereArgs, null, null, null);
        try {

            if (cursor != null && cursor.getCount() != 0) {
                Log.e(tag, " cursor.getCount() " + cursor.getCount());
                cursor.moveToFirst();
                do {
                    TextureModel textureModel = new TextureModel();
                    String poster_texture = cursor.getString(cursor.getColumnIndex("poster_texture"));
                    String poster_texture_alpha = cursor.getString(cursor.getColumnIndex("poster_texture_alpha"));
                    // poster_texture_is_top is read as an int, while texture and alpha are read as
                    // strings. These match the types insertPoster and updatePosterInfo store.
                    int poster_texture_is_top = cursor.getInt(cursor.getColumnIndex("poster_texture_is_top"));

                    textureModel.texture = poster_texture;
                    textureModel.textureAlpha = poster_texture_alpha;
                    textureModel.textureIsTop = poster_texture_is_top;

                    // A row whose texture or alpha is null is skipped without touching the map.
                    // Any entry already cached for image_id is then left as it was rather than
                    // cleared.
                    if (null != textureModel.texture && null != textureModel.textureAlpha) {
                        AppController.getInstance().buttonModels.put(image_id, textureModel);
                    }
                }
                while (cursor.moveToNext());
            }
        } finally {
            if (cursor != null)
                cursor.close();
        }
    }

    /**
     * Writes one TEXT_INFO row from the model, using the same column names getStickerTextInfos
     * reads. TEXT_ID is not put, so its value is whatever the table supplies on insert. The int
     * returned by insertRow is handed back unchanged.
     */
    public int insertStickerText(StickerTextInfo stickerTextInfo) {
        ContentValues textcv = new ContentValues();
        // TEMPLATE_ID must already carry the offset id that the parse methods query with. For
        // example, a coloring with ai 12 is read back with template id 2012, so its texts must be
        // stored under 2012.
        textcv.put("TEMPLATE_ID", stickerTextInfo.getTemplateId());
        textcv.put("TEXT", stickerTextInfo.getText());
        textcv.put("FONT_NAME", stickerTextInfo.getFontName());
        textcv.put("TEXT_COLOR", stickerTextInfo.getTextColor());
        textcv.put("TEXT_ALPHA", stickerTextInfo.getTextAlpha());
        textcv.put("SHADOW_COLOR", stickerTextInfo.getShadowColor());
        textcv.put("SHADOW_PROG", stickerTextInfo.getShadowProg());
        textcv.put("BG_DRAWABLE", stickerTextInfo.getBgDrawable());
        textcv.put("BG_COLOR", stickerTextInfo.getBgColor());
        textcv.put("BG_ALPHA", stickerTextInfo.getBgAlpha());
        textcv.put("POS_X", stickerTextInfo.getPosX());
        textcv.put("POS_Y", stickerTextInfo.getPosY());
        // The key spelling "WIDHT" must match the projection in getStickerTextInfos, or the width
        // written here is not the one read back.
        textcv.put("WIDHT", stickerTextInfo.getWidth());
        textcv.put("HEIGHT", stickerTextInfo.getHeight());
        textcv.put("ROTATION", stickerTextInfo.getRotation());
        textcv.put("TYPE", stickerTextInfo.getType());
        textcv.put("ORDER_", stickerTextInfo.getOrder());
        textcv.put("XROTATEPROG", stickerTextInfo.getXRotateProg());
        textcv.put("YROTATEPROG", stickerTextInfo.getYRotateProg());
        textcv.put("ZROTATEPROG", stickerTextInfo.getZRotateProg());
        textcv.put("CURVEPROG", stickerTextInfo.getCurveProg());
        textcv.put("FIELD_ONE", stickerTextInfo.getFieldOne());
        textcv.put("FIELD_TWO", stickerTextInfo.getFieldTwo());
        textcv.put("FIELD_THREE", stickerTextInfo.getFieldThree());
        textcv.put("FIELD_FOUR", stickerTextInfo.getFieldFour());

        // The null second argument and the ContentValues pass straight to insertRow.
        return MasterDatabase.getInstance().insertRow("TEXT_INFO", null, textcv);
    }

    /**
     * Chooses the where column from table_name. For the poster, mockup, video mockup, printer and
     * coloring families, a non-empty poster_name matches the name-like column; otherwise poster_ai
     * matches the ai column. For example, ("12", "", "MOCKUP_INFO") deletes by "mockup_ai=?" with
     * "12". The count from deleteRows is returned.
     */
    public int removeRecord(String poster_ai, String poster_name, String table_name) {
        String whereClause = null;
        String[] whereArgs = null;
        String debugMessage = "removePosterInfo: poster_name " + poster_name;
        // table_name.equals is called directly, so a null table_name throws before any delete
        // happens.
        if (table_name.equals("POSTER_INFO") || table_name.equals("PRINT_POSTER_INFO")) {
            // An empty poster_name is treated like null and falls back to the ai column. A name
            // therefore only takes priority when it has at least one character.
            if (null != poster_name && !poster_name.equals("")) {
                whereClause = "poster_name=?";
                whereArgs = new String[]{poster_name};
            } else {
                whereClause = "poster_ai=?";
                whereArgs = new String[]{poster_ai};

            }
        } else if (table_name.equals("MOCKUP_INFO")) {
            if (null != poster_name && !poster_name.equals("")) {
                whereClause = "mockup_name=?";
                whereArgs = new String[]{poster_name};
            } else {
                whereClause = "mockup_ai=?";
                whereArgs = new String[]{poster_ai};
            }
        } else if (table_name.equals("PRINTER_INFO")) {
            // For printers the name argument is compared with printer_filename, the same column
            // parsePrinters uses as its map key.
            if (null != poster_name && !poster_name.equals("")) {
                whereClause = "printer_filename=?";
                whereArgs = new String[]{poster_name};
            } else {
                whereClause = "printer_ai=?";
                whereArgs = new String[]{poster_ai};
            }
        } else if (table_name.equals("VIDEOMOCKUP_INFO")) {
            if (null != poster_name && !poster_name.equals("")) {
                whereClause = "mockup_name=?";
                whereArgs = new String[]{poster_name};
            } else {
                whereClause = "mockup_ai=?";
                whereArgs = new String[]{poster_ai};
            }
        } else if (table_name.equals("TEXT_INFO")) {
            // For TEXT_INFO the name argument is ignored and poster_ai carries the template id.
            // For example, deleting the texts of a mockup with ai 12 passes "1012", matching the
            // offset the parse methods use.
            whereClause = "TEMPLATE_ID=?";
            whereArgs = new String[]{poster_ai};
        } else {
            if (null != poster_name && !poster_name.equals("")) {
                whereClause = "coloring_name=?";
                whereArgs = new String[]{poster_name};
            } else {
                whereClause = "coloring_ai=?";
                whereArgs = new String[]{poster_ai};
            }
        }
        return MasterDatabase.getInstance().deleteRows(table_name, whereClause, whereArgs);
    }

    /**
     * Despite the parameter name, the value is compared with the _id column of RESEND_EMAIL. The
     * return value is the deleteRows count.
     */
    public int deleteResendEmail(String poster_ai) {
        String whereClause = "_id=?";
        return MasterDatabase.getInstance().deleteRows("RESEND_EMAIL", whereClause, new String[]{poster_ai});
    }

    /**
     * Overwrites the coll_* layout columns of the rows in table_name whose poster_ai equals the
     * argument. The where column is poster_ai for every table_name, so only tables with that
     * column can match. queryPosters and queryPostersByAi read these columns back.
     */
    public int updateColoringInfo(String table_name, String poster_ai, String coll_img_id, String coll_img_orientation, int coll_index, float coll_round_progress, float coll_padding_progress,
                                  int coll_size_progress, int coll_bg_color, String coll_bg_path, String coll_bg_pattern_path, int coll_bg_res_id, String coll_img_matrix,
                                  String coll_first_x, String coll_first_y, String coll_last_x, String coll_last_y) {
        ContentValues cv = new ContentValues();
        cv.put("coll_img_id", coll_img_id);
        cv.put("coll_img_orientation", coll_img_orientation);
        cv.put("coll_index", coll_index);
        // The round and padding progress values are stored as floats, while size progress, index,
        // background color and resource id are ints. The matrix, orientation and corner
        // coordinates are strings, so callers must format them before passing them in.
        cv.put("coll_round_progress", coll_round_progress);
        cv.put("coll_padding_progress", coll_padding_progress);
        cv.put("coll_size_progress", coll_size_progress);
        cv.put("coll_bg_color", coll_bg_color);
        cv.put("coll_bg_path", coll_bg_path);
        cv.put("coll_bg_pattern_path", coll_bg_pattern_path);
        cv.put("coll_bg_res_id", coll_bg_res_id);
        cv.put("coll_img_matrix", coll_img_matrix);
        cv.put("coll_first_x", coll_first_x);
        cv.put("coll_first_y", coll_first_y);
        cv.put("coll_last_x", coll_last_x);
        cv.put("coll_last_y", coll_last_y);

        // Unlike updateStickerInfo, this method does not switch the key column by table.
        String whereClause = "poster_ai=?";
        return MasterDatabase.getInstance().updateRows(table_name, cv, whereClause, new String[]{poster_ai});
    }

    /**
     * Rewrites the poster fields and the texture fields of the rows matching poster_ai in
     * table_name. Every column is put even when its argument is null, so a null argument writes
     * null over the stored value instead of leaving it alone.
     */
    public int updatePosterInfo(String table_name, String poster_ai, String poster_id, String poster_name, String poster_bg_color,
                                String poster_bg_path, String product_id, int poster_number, String img_details_str, String poster_details_str,
                                String poster_texture, String poster_texture_alpha, int poster_texture_is_top) {

        ContentValues cv = new ContentValues();
        cv.put("poster_id", poster_id);
        cv.put("poster_name", poster_name);
        cv.put("poster_bg_color", poster_bg_color);
        cv.put("poster_bg_path", poster_bg_path);
        cv.put("poster_number", poster_number);
        cv.put("poster_used_img", img_details_str);
        cv.put("poster_used_art", poster_details_str);
        cv.put("product_id", product_id);
        cv.put("poster_texture", poster_texture);
        cv.put("poster_texture_alpha", poster_texture_alpha);
        // cacheTextureAndOpacity reads these three texture columns back and caches them only when
        // texture and alpha are both non-null.
        cv.put("poster_texture_is_top", poster_texture_is_top);

        String whereClause = "poster_ai=?";
        return MasterDatabase.getInstance().updateRows(table_name, cv, whereClause, new String[]{poster_ai});
    }

    /**
     * Stores the sticker layer of a design as single string columns. Each string is expected to be
     * the "&&"-joined list that the parse methods split, and callers must keep the parts of every
     * list in the same sticker order so that index i describes the same sticker everywhere.
     */
    public int updateStickerInfo(String table_name, String poster_ai, String strUri, String strImg, String strMatrix,
                                 String strObjType, String strText, String strFont, String strSize, String strColor, String strColorStroke,
                                 String strGravity, String strGroupId, String stickerId, String stickerOrder, String stickerAlfaValue) {

        ContentValues cv = new ContentValues();
        cv.put("sticker_uri", strUri);
        cv.put("sticker_img_path", strImg);
        cv.put("sticker_matrix", strMatrix);
        cv.put("sticker_object_type", strObjType);
        cv.put("sticker_text", strText);
        cv.put("sticker_text_font", strFont);
        cv.put("sticker_text_size", strSize);
        cv.put("sticker_text_color", strColor);
        cv.put("sticker_text_color_stroke", strColorStroke);
        cv.put("sticker_text_gravity", strGravity);
        cv.put("sticker_order", stickerOrder);
        cv.put("sticker_alfa_value", stickerAlfaValue);
        // The group id and sticker id are only put when non-empty. An empty or null value
        // therefore leaves the stored column unchanged instead of clearing it.
        if (null != strGroupId && !strGroupId.equals("")) {
            cv.put("sticker_group_id", strGroupId);
        }
        if (null != stickerId && !stickerId.equals("")) {
            cv.put("sticker_id", stickerId);
        }
        // This starting value is replaced in every branch below, so the key column is decided by
        // table_name alone.
        String whereClause = "poster_ai=?";
        if (table_name.equals("POSTER_INFO") || table_name.equals("PRINT_POSTER_INFO")) {
            whereClause = "poster_ai=?";
        } else if (table_name.equals("MOCKUP_INFO") || table_name.equals("VIDEOMOCKUP_INFO")) {
            whereClause = "mockup_ai=?";
        } else {
            whereClause = "coloring_ai=?";
        }
        return MasterDatabase.getInstance().updateRows(table_name, cv, whereClause, new String[]{poster_ai});
    }

    /**
     * Sends the keyword through updateRows, not insertRow, with a null where clause and null
     * arguments, so this method sets no row filter. getSuggestionKeyword reads the value back from
     * the first row the table returns.
     */
    public int insertSuggestion(String suggestion) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("suggestion_keyword", suggestion);
        return MasterDatabase.getInstance().updateRows("SUGGESTIONLIST", contentValues, null, null);
    }

    /**
     * Adds one VIDEOMOCKUP_INFO row. mockup_ai and mockup_number are not put, and no sticker
     * columns are written here; updateStickerInfo can fill those in later, keyed by mockup_ai. The
     * insertRow result is returned.
     */
    public int insertVideoMockup(VideoMockupModel videoMockupModel) {
        ContentValues cv = new ContentValues();
        cv.put("mockup_id", videoMockupModel.getMockupId());
        cv.put("mockup_name", videoMockupModel.getMockupName());
        cv.put("mockup_bg_color", videoMockupModel.getMockupBgColor());
        cv.put("mockup_bg_path", videoMockupModel.getMockupBgPath());
        cv.put("mockup_bg_pattern", videoMockupModel.getMockupBgPattern());
        cv.put("product_id", videoMockupModel.getProductId());
        // The four material values are converted with the model's own toDbString before storage.
        // parseVideoMockups later passes the stored strings straight to setMaterialPattern and the
        // matching setters.
        cv.put("material_pattern", videoMockupModel.toDbString(videoMockupModel.getMaterialPattern()));
        cv.put("material_color", videoMockupModel.toDbString(videoMockupModel.getMaterialColor()));
        cv.put("material_poster_path", videoMockupModel.toDbString(videoMockupModel.getMaterialPosterPath()));
        cv.put("material_poster_id", videoMockupModel.toDbString(videoMockupModel.getMaterialPosterId()));
        cv.put("bg_matrix", videoMockupModel.getBgMatrix());
        cv.put("landscape_flag", videoMockupModel.getLandscapeFlag());
        return MasterDatabase.getInstance().insertRow("VIDEOMOCKUP_INFO", null, cv);
    }


    /**
     * Adds one row to table_name with the same columns that updatePosterInfo rewrites. poster_ai
     * is not put; getPosterAi can later find it by poster_name for use as the key of the update
     * methods.
     */
    public int insertPoster(String table_name, String poster_id, String poster_name, String poster_bg_color, String poster_bg_path,
                            String product_id, int poster_number, String img_details_str, String poster_details_str, String poster_texture,
                            String poster_texture_alpha, int poster_texture_is_top) {
        ContentValues cv = new ContentValues();

        cv.put("poster_id", poster_id);
        cv.put("poster_name", poster_name);
        cv.put("poster_bg_color", poster_bg_color);
        cv.put("poster_bg_path", poster_bg_path);
        cv.put("poster_number", poster_number);
        cv.put("poster_used_img", img_details_str);
        cv.put("poster_used_art", poster_details_str);
        cv.put("poster_texture", poster_texture);
        cv.put("poster_texture_alpha", poster_texture_alpha);
        cv.put("poster_texture_is_top", poster_texture_is_top);

        cv.put("product_id", product_id);

        return MasterDatabase.getInstance().insertRow(table_name, null, cv);
    }

    /**
     * Passes no where clause and no arguments to deleteRows, so this method places no filter on
     * what is removed from tableName.
     */
    public int deleteFromTable(String tableName) {
        return MasterDatabase.getInstance().deleteRows(tableName, null, null);
    }

    /**
     * Removes every TEXT_INFO row with the given template id. Together with insertStickerText, it
     * lets a caller replace all texts of one template; the id must carry the same per-kind offset
     * the parse methods add.
     */
    public int deleteStickerTextsByTemplate(int template_id) {
        String whereClause = "TEMPLATE_ID=?";
        return MasterDatabase.getInstance().deleteRows("TEXT_INFO", whereClause, new String[]{String.valueOf(template_id)});
    }

    //======================================================================================================================
    // database related methods
    //======================================================================================================================
    // Returns true when the column is missing or the table cannot be queried.
    public boolean hasColumn(String tableName, String columnName) {
        // Starting from true means any path that never reaches the index check, including an
        // exception, reports the column as missing.
        boolean columnMissing = true;

        Cursor cursor = null;

        try {
            String[] cols = {columnName};
            // Only the requested column is projected. If queryTable returns null, the
            // getColumnIndex call below throws and the catch turns that into true.
            cursor = MasterDatabase.getInstance().queryTable(tableName, cols, null, null, null, null, null);

            int columnIndex = cursor.getColumnIndex(columnName);

            // Cursor.getColumnIndex gives -1 when the name is not among the cursor's columns.
            if (columnIndex == -1) {
                columnMissing = true;
            } else {
                columnMissing = false;
            }
        } catch (Exception e) {
            // The message is built and the exception goes no further. The only visible outcome is
            // the true result.
            String error = "error occurred: " + e.getMessage();
            columnMissing = true;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return columnMissing;
    }

    /**
     * Returns mockup_ai from the first VIDEOMOCKUP_INFO row whose mockup_name matches, or null
     * when no row matches. String.valueOf turns a null name into the text "null", so a null
     * argument matches only a row literally named "null".
     */
    public String getVideoMockupAi(String mockup_name) {
        String mockup_ai = null;
        String[] cols = {"mockup_id", "mockup_name", "mockup_ai"};
        String whereClause = "mockup_name=?";
        Cursor cursor = MasterDatabase.getInstance().queryTable("VIDEOMOCKUP_INFO", cols, whereClause, new String[]{String.valueOf(mockup_name)}, null, null, null);
        try {
            if (cursor != null && cursor.getCount() != 0) {
                Log.e(tag, " cursor.getCount() " + cursor.getCount());
                cursor.moveToFirst();
                String mockup_id = cursor.getString(cursor.getColumnIndex("mockup_id"));
                mockup_ai = cursor.getString(cursor.getColumnIndex("mockup_ai"));
            }
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return mockup_ai;
    }

    /**
     * Looks only in POSTER_INFO, not PRINT_POSTER_INFO. It returns poster_bg_color of the first
     * row with that poster_ai, or null when there is none.
     */
    public String getPosterBgColor(String poster_ai) {
        String poster_bg_color = null;
        String[] cols = {"poster_id", "poster_bg_color", "poster_ai"};
        String whereClause = "poster_ai=?";
        Cursor cursor = MasterDatabase.getInstance().queryTable("POSTER_INFO", cols, whereClause, new String[]{poster_ai}, null, null, null);
        try {
            if (cursor != null && cursor.getCount() != 0) {
                Log.e(tag, " cursor.getCount() " + cursor.getCount());
                cursor.moveToFirst();
                String poster_id = cursor.getString(cursor.getColumnIndex("poster_id"));
                poster_bg_color = cursor.getString(cursor.getColumnIndex("poster_bg_color"));
            }
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return poster_bg_color;
    }

    /**
     * Picks the filter by precedence: id and number together, then id alone, then product_id, then
     * no filter. For example, (null, "P3", "2") filters only on product_id "P3", because
     * mockup_number is ignored without a mockup_id. The Cursor is returned open; parseVideoMockups
     * closes it.
     */
    public Cursor queryVideoMockups(String mockup_id, String product_id, String mockup_number) {
        // This projection must contain every column parseVideoMockups reads, since a missing name
        // gives getColumnIndex -1. It has no product_img_details_str or model_opacity, so
        // parseMockupDesigns cannot take this cursor.
        String[] cols = {
                "mockup_id",
                "mockup_ai",
                "mockup_name",
                "mockup_number",
                "mockup_bg_color",
                "mockup_bg_path",
                "mockup_bg_pattern",
                "product_id",
                "landscape_flag",
                "sticker_uri",
                "sticker_img_path",
                "sticker_matrix",
                "sticker_object_type",
                "sticker_text",
                "sticker_text_color",
                "sticker_text_color_stroke",
                "sticker_text_font",
                "sticker_text_gravity",
                "sticker_text_size",
                "sticker_id",
                "sticker_group_id",
                "sticker_order",
                "sticker_alfa_value",
                "material_pattern",
                "material_color",
                "material_poster_path",
                "material_poster_id",
                "bg_matrix"
        };

        String whereClause;

        String[] whereArgs;

        if (null != mockup_id && null != mockup_number) {
            whereClause = "mockup_id=? AND mockup_number=?";
            whereArgs = new String[]{mockup_id, mockup_number};
        } else if (null != mockup_id) {
            whereClause = "mockup_id=?";
            whereArgs = new String[]{mockup_id};
        } else if (null != product_id) {
            whereClause = "product_id=?";
            whereArgs = new String[]{product_id};
        } else {
            whereClause = null;
            whereArgs = null;
        }

        // Newest-first by mockup_ai. The parse methods insert rows into a LinkedHashMap in this
        // order. A later row with a duplicate key replaces the value but keeps the key's first
        // position, as LinkedHashMap keeps insertion order on re-insertion.
        String mOrderBy = "mockup_ai DESC";

        return MasterDatabase.getInstance().queryTable("VIDEOMOCKUP_INFO", cols, whereClause, whereArgs, null, null, mOrderBy);
    }

    /**
     * Counts rows by fetching the _id column of every row and reading the cursor count. It gives 0
     * when queryTable returns null, and table_name must have an _id column.
     */
    public int getRowCount(String table_name) {
        int totalCount = 0;
        String[] cols = {"_id"};
        Cursor cursor = MasterDatabase.getInstance().queryTable(table_name, cols, null, null, null, null, null);
        try {
            if (null != cursor) {
                totalCount = cursor.getCount();
            }
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return totalCount;
    }

    /**
     * Returns the open cursor of rows in tableName whose _id equals first_product_id, with price,
     * stock, option and shipping columns. The caller must move the cursor and close it.
     */
    public Cursor getProductDetails(String first_product_id, String tableName) {
        String[] cols = {"_id", "real_price", "stock",
                "opt_id", "opt_name",
                "shipping_type",
                "bulk_order_tag"};

        String whereClause = "_id=?";
        return MasterDatabase.getInstance().queryTable(tableName, cols, whereClause, new String[]{first_product_id}, null, null, null);
    }

    /**
     * Returns coloring_ai of the first COLORING_INFO row whose coloring_name matches, or null. As
     * in getVideoMockupAi, a null name is bound as the text "null".
     */
    public String getColoringAi(String coloring_name) {
        String coloring_ai = null;
        String[] cols = {"coloring_id", "coloring_name", "coloring_ai"};
        String whereClause = "coloring_name=?";
        Cursor cursor = MasterDatabase.getInstance().queryTable("COLORING_INFO", cols, whereClause, new String[]{String.valueOf(coloring_name)}, null, null, null);
        try {
            if (cursor != null && cursor.getCount() != 0) {
                Log.e(tag, " cursor.getCount() " + cursor.getCount());
                cursor.moveToFirst();
                String coloring_id = cursor.getString(cursor.getColumnIndex("coloring_id"));
                coloring_ai = cursor.getString(cursor.getColumnIndex("coloring_ai"));
            }
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return coloring_ai;
    }

    /**
     * Same filter precedence as queryMockups, applied to COLORING_INFO and ordered by coloring_ai
     * descending. The projection matches what parseColorings reads, including
     * product_img_details_str and the model color and pattern, but not model_opacity.
     */
    public Cursor queryColorings(String coloring_id, String product_id, String coloring_number) {
        String[] cols = {
                "coloring_id",
                "coloring_ai",
                "coloring_name",
                "coloring_number",
                "coloring_bg_color",
                "coloring_bg_path",
                "product_id",
                "product_img_details_str",
                "landscape_flag",
                "sticker_uri",
                "sticker_img_path",
                "sticker_matrix",
                "sticker_object_type",
                "sticker_text",
                "sticker_text_color",
                "sticker_text_color_stroke",
                "sticker_text_font",
                "sticker_text_gravity",
                "sticker_text_size",
                "sticker_id",
                "sticker_group_id",
                "sticker_order",
                "sticker_alfa_value",
                "model_color",
                "model_pattern",
                "bg_matrix"
        };

        String whereClause;

        String[] whereArgs;

        if (null != coloring_id && null != coloring_number) {
            whereClause = "coloring_id=? AND coloring_number=?";
            whereArgs = new String[]{coloring_id, coloring_number};
        } else if (null != coloring_id) {
            whereClause = "coloring_id=?";
            whereArgs = new String[]{coloring_id};
        } else if (null != product_id) {
            whereClause = "product_id=?";
            whereArgs = new String[]{product_id};
        } else {
            whereClause = null;
            whereArgs = null;
        }

        String mOrderBy = "coloring_ai DESC";

        return MasterDatabase.getInstance().queryTable("COLORING_INFO", cols, whereClause, whereArgs, null, null, mOrderBy);
    }

    /**
     * Turns each row of a cursor from queryVideoMockups into a VideoMockupModel, keyed by product
     * id when dataByProductId is true and by mockup name otherwise. Rows sharing a key overwrite
     * one another, so the last such row wins. The cursor is closed in finally, so a caller cannot
     * reuse it; a null or empty cursor yields an empty map.
     */
    public LinkedHashMap<String, VideoMockupModel> parseVideoMockups(Cursor cursor, boolean dataByProductId) {
        LinkedHashMap<String, VideoMockupModel> videoMockupInfoMap = new LinkedHashMap<>();
        try {
            if (null != cursor && cursor.getCount() != 0) {
                Log.e(tag, " cursor.getCount() " + cursor.getCount());
                cursor.moveToFirst();
                do {
                    VideoMockupModel videoMockupModel = new VideoMockupModel();
                    String mockup_id = cursor.getString(cursor.getColumnIndex("mockup_id"));
                    String mockup_ai = cursor.getString(cursor.getColumnIndex("mockup_ai"));
                    String mockup_name = cursor.getString(cursor.getColumnIndex("mockup_name"));
                    String mockup_bg_color = cursor.getString(cursor.getColumnIndex("mockup_bg_color"));
                    String mockup_bg_path = cursor.getString(cursor.getColumnIndex("mockup_bg_path"));
                    String mockup_bg_pattern = cursor.getString(cursor.getColumnIndex("mockup_bg_pattern"));
                    // mockup_number is read as an int but only logged; it is not set on the model.
                    int mockup_number = cursor.getInt(cursor.getColumnIndex("mockup_number"));
                    String product_id = cursor.getString(cursor.getColumnIndex("product_id"));
                    String landscape_flag = cursor.getString(cursor.getColumnIndex("landscape_flag"));

                    Log.e(tag, " VideoMockupModel poster_ai " + mockup_ai);
                    Log.e(tag, " VideoMockupModel poster_id " + mockup_id);
                    Log.e(tag, "VideoMockupModel poster_name " + mockup_name);
                    Log.e(tag, "VideoMockupModel poster_bg_color " + mockup_bg_color);
                    Log.e(tag, "VideoMockupModel poster_bg_path " + mockup_bg_path);
                    Log.e(tag, "VideoMockupModel poster_bg_pattern " + mockup_bg_pattern);
                    Log.e(tag, "VideoMockupModel poster_number " + mockup_number);
                    Log.e(tag, "VideoMockupModel product_id " + product_id);
                    videoMockupModel.setMockupId(mockup_id);
                    videoMockupModel.setMockupName(mockup_name);
                    videoMockupModel.setMockupBgColor(mockup_bg_color);
                    videoMockupModel.setMockupBgPath(mockup_bg_path);
                    videoMockupModel.setMockupBgPattern(mockup_bg_pattern);
                    videoMockupModel.setProductId(product_id);
                    videoMockupModel.setLandscapeFlag(landscape_flag);

                    String sticker_uri = cursor.getString(cursor.getColumnIndex("sticker_uri"));
                    String sticker_img_path = cursor.getString(cursor.getColumnIndex("sticker_img_path"));
                    String sticker_matrix = cursor.getString(cursor.getColumnIndex("sticker_matrix"));
                    String sticker_colorStroke = cursor.getString(cursor.getColumnIndex("sticker_text_color_stroke"));
                    String sticker_colorText = cursor.getString(cursor.getColumnIndex("sticker_text_color"));
                    String sticker_assets_font_path = cursor.getString(cursor.getColumnIndex("sticker_text_font"));
                    String sticker_gravity = cursor.getString(cursor.getColumnIndex("sticker_text_gravity"));
                    String sticker_size = cursor.getString(cursor.getColumnIndex("sticker_text_size"));
                    String sticker_text = cursor.getString(cursor.getColumnIndex("sticker_text"));
                    String sticker_type = cursor.getString(cursor.getColumnIndex("sticker_object_type"));
                    String sticker_id = cursor.getString(cursor.getColumnIndex("sticker_id"));
                    String sticker_group_id = cursor.getString(cursor.getColumnIndex("sticker_group_id"));
                    String sticker_order = cursor.getString(cursor.getColumnIndex("sticker_order"));
                    String sticker_alfa_value = cursor.getString(cursor.getColumnIndex("sticker_alfa_value"));

                    String material_pattern = cursor.getString(cursor.getColumnIndex("material_pattern"));
                    String material_color = cursor.getString(cursor.getColumnIndex("material_color"));
                    String material_poster_path = cursor.getString(cursor.getColumnIndex("material_poster_path"));
                    String material_poster_id = cursor.getString(cursor.getColumnIndex("material_poster_id"));
                    String bg_matrix = cursor.getString(cursor.getColumnIndex("bg_matrix"));

                    Log.e(tag, "VideoMockupModel sticker_uri " + sticker_uri);
                    Log.e(tag, "VideoMockupModel sticker_img_path " + sticker_img_path);
                    Log.e(tag, "VideoMockupModel sticker_matrix " + sticker_matrix);
                    Log.e(tag, "VideoMockupModel sticker_colorStroke " + sticker_colorStroke);
                    Log.e(tag, "VideoMockupModel sticker_colorText " + sticker_colorText);
                    Log.e(tag, "VideoMockupModel sticker_assets_font_path " + sticker_assets_font_path);
                    Log.e(tag, "VideoMockupModel sticker_gravity " + sticker_gravity);
                    Log.e(tag, "VideoMockupModel sticker_size " + sticker_size);
                    Log.e(tag, "VideoMockupModel sticker_text " + sticker_text);
                    Log.e(tag, "VideoMockupModel sticker_object_type " + sticker_type);
                    // The sticker list is only built when sticker_matrix is non-null. Otherwise
                    // setStickerList is not called and the model keeps whatever list it starts
                    // with.
                    if (null != sticker_matrix) {
                        ArrayList<StickerPropertyModel> sticker_details = new ArrayList<>();
                        // Empty arrays are the defaults, so a null or empty column yields length
                        // zero. The length checks in the loop then skip that property for every
                        // sticker.
                        String[] uri_array = new String[0];
                        String[] img_path_array = new String[0];
                        String[] matrix_array = new String[0];
                        String[] sColorStrokeArray = new String[0];
                        String[] sColorTextArray = new String[0];
                        String[] sSizeArray = new String[0];
                        String[] sGravityArray = new String[0];
                        String[] objectTypeArray = new String[0];
                        String[] sTextArray = new String[0];
                        String[] sFontPathArray = new String[0];
                        String[] sStickerGroupIdArray = new String[0];
                        String[] sStickerOrderIdArray = new String[0];
                        String[] stickerAlfaValueArray = new String[0];
                        String[] stickerIdArray = new String[0];
                        if (null != sticker_uri && !sticker_uri.equals("")) {
                            // String.split drops trailing empty parts. For example, "u1&&u2&&"
                            // splits to two elements, and "u1&&&&u3" splits to three with an empty
                            // middle one.
                            uri_array = sticker_uri.split("&&");
                        }
                        if (null != sticker_img_path && !sticker_img_path.equals("")) {
                            img_path_array = sticker_img_path.split("&&");
                        }
                        if (null != sticker_matrix && !sticker_matrix.equals("")) {
                            matrix_array = sticker_matrix.split("&&");
                        }
                        if (null != sticker_colorStroke && !sticker_colorStroke.equals("")) {
                            sColorStrokeArray = sticker_colorStroke.split("&&");
                        }
                        if (null != sticker_colorText && !sticker_colorText.equals("")) {
                            sColorTextArray = sticker_colorText.split("&&");
                        }
                        if (null != sticker_size && !sticker_size.equals("")) {
                            sSizeArray = sticker_size.split("&&");
                        }
                        if (null != sticker_gravity && !sticker_gravity.equals("")) {
                            sGravityArray = sticker_gravity.split("&&");
                        }
                        if (null != sticker_type && !sticker_type.equals("")) {
                            objectTypeArray = sticker_type.split("&&");
                        }
                        if (null != sticker_text && !sticker_text.equals("")) {
                            sTextArray = sticker_text.split("&&");
                        }
                        if (null != sticker_assets_font_path && !sticker_assets_font_path.equals("")) {
                            sFontPathArray = sticker_assets_font_path.split("&&");
                        }
                        if (null != sticker_group_id && !sticker_group_id.equals("")) {
                            sStickerGroupIdArray = sticker_group_id.split("&&");
                        }
                        if (null != sticker_order && !sticker_order.equals("")) {
                            sStickerOrderIdArray = sticker_order.split("&&");
                        }
                        if (null != sticker_alfa_value && !sticker_alfa_value.equals("")) {
                            stickerAlfaValueArray = sticker_alfa_value.split("&&");
                        }
                        if (null != sticker_id && !sticker_id.equals("")) {
                            stickerIdArray = sticker_id.split("&&");
                        }
                        // The sticker count comes from uri_array alone. For example, uris "a&&b",
                        // matrices "m1&&m2" and text "Hi" give two stickers, with text set only on
                        // the first. An empty sticker_uri gives an empty list even when matrices
                        // are present, and extra parts in longer arrays are ignored.
                        for (int i = 0; i < uri_array.length; i++) {
                            StickerPropertyModel stickerPropertyModel = new StickerPropertyModel();
                            if (uri_array.length > i) {
                                Log.e(tag, "DB uri_array " + uri_array[i]);
                                stickerPropertyModel.setStickerUri(uri_array[i]);
                            }

                            if (img_path_array.length > i) {
                                Log.e(tag, "DB img_path_array " + img_path_array[i]);
                                stickerPropertyModel.setStickerImgPath(img_path_array[i]);
                            }
                            if (matrix_array.length > i) {
                                Log.e(tag, "DB matrix_array " + matrix_array[i]);
                                stickerPropertyModel.setStickerMatrix(matrix_array[i]);
                            }
                            if (objectTypeArray.length > i) {
                                Log.e(tag, "DB object_type_array " + objectTypeArray[i]);
                                // The object type is parsed without a guard, so a non-numeric part
                                // throws NumberFormatException. The exception leaves this method
                                // after finally closes the cursor, and no map is returned.
                                stickerPropertyModel.setObjectType(Integer.parseInt(objectTypeArray[i]));
                            }
                            if (sColorStrokeArray.length > i) {
                                Log.e(tag, "DB colorStroke " + sColorStrokeArray[i]);
                                // A stored part equal to the text "null" becomes 0 instead of
                                // being parsed. This applies to stroke color, text color, gravity
                                // and size, but not to object type or group id.
                                if (null != sColorStrokeArray[i] && !sColorStrokeArray[i].equals("null")) {
                                    stickerPropertyModel.textColorStroke = (Integer.parseInt(sColorStrokeArray[i]));
                                } else {
                                    stickerPropertyModel.textColorStroke = (0);
                                }
                            }
                            if (sColorTextArray.length > i) {
                                Log.e(tag, "DB colorText " + sColorTextArray[i]);
                                if (null != sColorTextArray[i] && !sColorTextArray[i].equals("null")) {
                                    stickerPropertyModel.textColor = (Integer.parseInt(sColorTextArray[i]));
                                } else {
                                    stickerPropertyModel.textColor = (0);
                                }
                            }
                            if (sFontPathArray.length > i) {
                                Log.e(tag, "DB assets_font_path " + sFontPathArray[i]);
                                stickerPropertyModel.assetsFontPath = (sFontPathArray[i]);
                            }
                            if (sGravityArray.length > i) {
                                Log.e(tag, "DB gravity " + sGravityArray[i]);
                                if (null != sGravityArray[i] && !sGravityArray[i].equals("null")) {
                                    stickerPropertyModel.textGravity = (Integer.parseInt(sGravityArray[i]));
                                } else {
                                    stickerPropertyModel.textGravity = (0);
                                }
                            }
                            if (sSizeArray.length > i) {
                                Log.e(tag, "DB size " + sSizeArray[i]);
                                if (null != sSizeArray[i] && !sSizeArray[i].equals("null")) {
                                    // Size is the only one of these properties parsed as a float.
                                    // For example, "24.5" becomes 24.5f, and "null" becomes 0.
                                    stickerPropertyModel.textSize = (Float.parseFloat(sSizeArray[i]));
                                } else {
                                    stickerPropertyModel.textSize = (0);
                                }
                            }
                            if (sTextArray.length > i) {
                                Log.e(tag, "DB text " + sTextArray[i]);
                                stickerPropertyModel.text = (sTextArray[i]);
                            }
                            if (sStickerGroupIdArray.length > i) {
                                Log.e(tag, "DB  group_id_array " + sStickerGroupIdArray[i]);
                                // Group ids are parsed as ints with no "null" check, so a stored
                                // "null" part throws like a bad object type would.
                                stickerPropertyModel.setGroupId(Integer.parseInt(sStickerGroupIdArray[i]));
                            }
                            if (sStickerOrderIdArray.length > i) {
                                Log.e(tag, "DB  order_array " + sStickerOrderIdArray[i]);
                                stickerPropertyModel.setStickerOrder(sStickerOrderIdArray[i]);
                            }
                            if (stickerAlfaValueArray.length > i) {
                                Log.e(tag, "DB  order_array " + stickerAlfaValueArray[i]);
                                stickerPropertyModel.setAlfaValue(stickerAlfaValueArray[i]);
                            }
                            if (stickerIdArray.length > i) {
                                Log.e(tag, "DB sticker_id_array " + stickerIdArray[i]);
                                stickerPropertyModel.setStickerId(stickerIdArray[i]);
                            }
                            sticker_details.add(stickerPropertyModel);
                        }
                        videoMockupModel.setStickerList(sticker_details);
                    }
                    // The TEXT_INFO template id is the ai plus 4000. For example, mockup_ai "7"
                    // reads texts stored under 4007. A null or non-numeric ai makes
                    // Integer.parseInt throw.
                    int id = Integer.parseInt(mockup_ai) + 4000;
                    ArrayList<StickerTextInfo> StickerTextInfo = getStickerTextInfos(id);
                    videoMockupModel.setStickerTextInfos(StickerTextInfo);

                    // The material strings go to the model's setters exactly as stored by
                    // insertVideoMockup's toDbString output.
                    videoMockupModel.setMaterialPattern(material_pattern);
                    videoMockupModel.setMaterialColor(material_color);
                    videoMockupModel.setMaterialPosterPath(material_poster_path);
                    videoMockupModel.setMaterialPosterId(material_poster_id);
                    videoMockupModel.setBgMatrix(bg_matrix);

                    // With dataByProductId the map key is the product id, so several mockups for
                    // one product collapse into one entry. Without it the key is the mockup name.
                    if (dataByProductId) {
                        videoMockupInfoMap.put(videoMockupModel.getProductId(), videoMockupModel);
                    } else {
                        videoMockupInfoMap.put(videoMockupModel.getMockupName(), videoMockupModel);
                    }
                    Log.e(tag, " poster_number " + mockup_number);
                }
                while (cursor.moveToNext());
            }
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return videoMockupInfoMap;

    }

    /**
     * Works like parseVideoMockups, but on a cursor from queryColorings. It fills ColoringInfo's
     * public fields and setters, and its sticker texts use an offset of 2000. The cursor is closed
     * in finally, and the map is empty when the cursor has no rows.
     */
    public LinkedHashMap<String, ColoringInfo> parseColorings(Cursor cursor, boolean dataByProductId) {
        LinkedHashMap<String, ColoringInfo> coloringInfoMap = new LinkedHashMap<>();

        try {

            Log.e(tag, " getDataFromColoringDb cursor " + cursor);
            Log.e(tag, " getDataFromColoringDb cursor " + cursor.getCount());

            if (null != cursor && cursor.getCount() != 0) {
                Log.e(tag, " cursor.getCount() " + cursor.getCount());
                cursor.moveToFirst();
                do {
                    ColoringInfo coloringInfo = new ColoringInfo();
                    String coloring_id = cursor.getString(cursor.getColumnIndex("coloring_id"));
                    String coloring_ai = cursor.getString(cursor.getColumnIndex("coloring_ai"));
                    String coloring_name = cursor.getString(cursor.getColumnIndex("coloring_name"));
                    String coloring_bg_color = cursor.getString(cursor.getColumnIndex("coloring_bg_color"));
                    String coloring_bg_path = cursor.getString(cursor.getColumnIndex("coloring_bg_path"));
                    // coloring_number is copied into the model's number field, whereas the video
                    // mockup parse only logs its number.
                    int coloring_number = cursor.getInt(cursor.getColumnIndex("coloring_number"));
                    String product_id = cursor.getString(cursor.getColumnIndex("product_id"));
                    String product_img_details_str = cursor.getString(cursor.getColumnIndex("product_img_details_str"));
                    String landscape_flag = cursor.getString(cursor.getColumnIndex("landscape_flag"));
                    Log.e(tag, " coloringInfo poster_id " + coloring_id);
                    Log.e(tag, "coloringInfo poster_name " + coloring_name);
                    Log.e(tag, "coloringInfo poster_bg_color " + coloring_bg_color);
                    Log.e(tag, "coloringInfo poster_bg_path " + coloring_bg_path);
                    Log.e(tag, "coloringInfo poster_number " + coloring_number);
                    Log.e(tag, "coloringInfo product_id " + product_id);
                    coloringInfo.coloringId = coloring_id;
                    coloringInfo.coloringName = coloring_name;
                    coloringInfo.bgColor = coloring_bg_color;
                    coloringInfo.bgPath = coloring_bg_path;
                    coloringInfo.number = coloring_number;
                    coloringInfo.productId = product_id;
                    coloringInfo.productImgDetails = product_img_details_str;
                    coloringInfo.landscapeFlag = landscape_flag;


                    String sticker_uri = cursor.getString(cursor.getColumnIndex("sticker_uri"));
                    String sticker_img_path = cursor.getString(cursor.getColumnIndex("sticker_img_path"));
                    String sticker_matrix = cursor.getString(cursor.getColumnIndex("sticker_matrix"));
                    String sticker_colorStroke = cursor.getString(cursor.getColumnIndex("sticker_text_color_stroke"));
                    String sticker_colorText = cursor.getString(cursor.getColumnIndex("sticker_text_color"));
                    String sticker_assets_font_path = cursor.getString(cursor.getColumnIndex("sticker_text_font"));
                    String sticker_gravity = cursor.getString(cursor.getColumnIndex("sticker_text_gravity"));
                    String sticker_size = cursor.getString(cursor.getColumnIndex("sticker_text_size"));
                    String sticker_text = cursor.getString(cursor.getColumnIndex("sticker_text"));
                    String sticker_type = cursor.getString(cursor.getColumnIndex("sticker_object_type"));
                    String sticker_id = cursor.getString(cursor.getColumnIndex("sticker_id"));
                    String sticker_group_id = cursor.getString(cursor.getColumnIndex("sticker_group_id"));
                    String sticker_order = cursor.getString(cursor.getColumnIndex("sticker_order"));
                    String sticker_alfa_value = cursor.getString(cursor.getColumnIndex("sticker_alfa_value"));

                    String model_color = cursor.getString(cursor.getColumnIndex("model_color"));
                    String model_pattern = cursor.getString(cursor.getColumnIndex("model_pattern"));
                    String bg_matrix = cursor.getString(cursor.getColumnIndex("bg_matrix"));

                    Log.e(tag, "coloringInfo sticker_uri " + sticker_uri);
                    Log.e(tag, "coloringInfo sticker_img_path " + sticker_img_path);
                    Log.e(tag, "coloringInfo sticker_matrix " + sticker_matrix);
                    Log.e(tag, "coloringInfo sticker_colorStroke " + sticker_colorStroke);
                    Log.e(tag, "coloringInfo sticker_colorText " + sticker_colorText);
                    Log.e(tag, "coloringInfo sticker_assets_font_path " + sticker_assets_font_path);
                    Log.e(tag, "coloringInfo sticker_gravity " + sticker_gravity);
                    Log.e(tag, "coloringInfo sticker_size " + sticker_size);
                    Log.e(tag, "coloringInfo sticker_text " + sticker_text);
                    Log.e(tag, "coloringInfo sticker_object_type " + sticker_type);
                    // Same parallel-array decoding as the video mockup parse. The sticker count is
                    // the number of "&&" parts in sticker_uri, and missing parts leave the
                    // matching properties unset.
                    if (null != sticker_matrix) {
                        ArrayList<StickerPropertyModel> sticker_details = new ArrayList<>();
                        String[] uri_array = new String[0];
                        String[] img_path_array = new String[0];
                        String[] matrix_array = new String[0];
                        String[] sColorStrokeArray = new String[0];
                        String[] sColorTextArray = new String[0];
                        String[] sSizeArray = new String[0];
                        String[] sGravityArray = new String[0];
                        String[] objectTypeArray = new String[0];
                        String[] sTextArray = new String[0];
                        String[] sFontPathArray = new String[0];
                        String[] stickerGroupIdArray = new String[0];
                        String[] stickerOrderIdArray = new String[0];
                        String[] stickerAlfaValueArray = new String[0];
                        String[] stickerIdArray = new String[0];
                        if (null != sticker_uri && !sticker_uri.equals("")) {
                            uri_array = sticker_uri.split("&&");
                        }
                        if (null != sticker_img_path && !sticker_img_path.equals("")) {
                            img_path_array = sticker_img_path.split("&&");
                        }
                        if (null != sticker_matrix && !sticker_matrix.equals("")) {
                            matrix_array = sticker_matrix.split("&&");
                        }
                        if (null != sticker_colorStroke && !sticker_colorStroke.equals("")) {
                            sColorStrokeArray = sticker_colorStroke.split("&&");
                        }
                        if (null != sticker_colorText && !sticker_colorText.equals("")) {
                            sColorTextArray = sticker_colorText.split("&&");
                        }
                        if (null != sticker_size && !sticker_size.equals("")) {
                            sSizeArray = sticker_size.split("&&");
                        }
                        if (null != sticker_gravity && !sticker_gravity.equals("")) {
                            sGravityArray = sticker_gravity.split("&&");
                        }
                        if (null != sticker_type && !sticker_type.equals("")) {
                            objectTypeArray = sticker_type.split("&&");
                        }
                        if (null != sticker_text && !sticker_text.equals("")) {
                            sTextArray = sticker_text.split("&&");
                        }
                        if (null != sticker_assets_font_path && !sticker_assets_font_path.equals("")) {
                            sFontPathArray = sticker_assets_font_path.split("&&");
                        }
                        if (null != sticker_group_id && !sticker_group_id.equals("")) {
                            stickerGroupIdArray = sticker_group_id.split("&&");
                        }
                        if (null != sticker_order && !sticker_order.equals("")) {
                            stickerOrderIdArray = sticker_order.split("&&");
                        }
                        if (null != sticker_alfa_value && !sticker_alfa_value.equals("")) {
                            stickerAlfaValueArray = sticker_alfa_value.split("&&");
                        }
                        if (null != sticker_id && !sticker_id.equals("")) {
                            stickerIdArray = sticker_id.split("&&");
                        }
                        for (int i = 0; i < uri_array.length; i++) {
                            StickerPropertyModel stickerPropertyModel = new StickerPropertyModel();
                            if (uri_array.length > i) {
                                Log.e(tag, "DB uri_array " + uri_array[i]);
                                stickerPropertyModel.setStickerUri(uri_array[i]);
                            }

                            if (img_path_array.length > i) {
                                Log.e(tag, "DB img_path_array " + img_path_array[i]);
                                stickerPropertyModel.setStickerImgPath(img_path_array[i]);
                            }
                            if (matrix_array.length > i) {
                                Log.e(tag, "DB matrix_array " + matrix_array[i]);
                                stickerPropertyModel.setStickerMatrix(matrix_array[i]);
                            }
                            if (objectTypeArray.length > i) {
                                Log.e(tag, "DB object_type_array " + objectTypeArray[i]);
                                stickerPropertyModel.setObjectType(Integer.parseInt(objectTypeArray[i]));
                            }
                            if (sColorStrokeArray.length > i) {
                                Log.e(tag, "DB colorStroke " + sColorStrokeArray[i]);
                                if (null != sColorStrokeArray[i] && !sColorStrokeArray[i].equals("null")) {
                                    stickerPropertyModel.textColorStroke = (Integer.parseInt(sColorStrokeArray[i]));
                                } else {
                                    stickerPropertyModel.textColorStroke = (0);
                                }
                            }
                            if (sColorTextArray.length > i) {
                                Log.e(tag, "DB colorText " + sColorTextArray[i]);
                                if (null != sColorTextArray[i] && !sColorTextArray[i].equals("null")) {
                                    stickerPropertyModel.textColor = (Integer.parseInt(sColorTextArray[i]));
                                } else {
                                    stickerPropertyModel.textColor = (0);
                                }
                            }
                            if (sFontPathArray.length > i) {
                                Log.e(tag, "DB assets_font_path " + sFontPathArray[i]);
                                stickerPropertyModel.assetsFontPath = (sFontPathArray[i]);
                            }
                            if (sGravityArray.length > i) {
                                Log.e(tag, "DB gravity " + sGravityArray[i]);
                                if (null != sGravityArray[i] && !sGravityArray[i].equals("null")) {
                                    stickerPropertyModel.textGravity = (Integer.parseInt(sGravityArray[i]));
                                } else {
                                    stickerPropertyModel.textGravity = (0);
                                }
                            }
                            if (sSizeArray.length > i) {
                                Log.e(tag, "DB size " + sSizeArray[i]);
                                if (null != sSizeArray[i] && !sSizeArray[i].equals("null")) {
                                    stickerPropertyModel.textSize = (Float.parseFloat(sSizeArray[i]));
                                } else {
                                    stickerPropertyModel.textSize = (0);
                                }
                            }
                            if (sTextArray.length > i) {
                                Log.e(tag, "DB text " + sTextArray[i]);
                                stickerPropertyModel.text = (sTextArray[i]);
                            }
                            if (stickerGroupIdArray.length > i) {
                                Log.e(tag, "DB  group_id_array " + stickerGroupIdArray[i]);
                                stickerPropertyModel.setGroupId(Integer.parseInt(stickerGroupIdArray[i]));
                            }
                            if (stickerOrderIdArray.length > i) {
                                Log.e(tag, "DB  order_array " + stickerOrderIdArray[i]);
                                stickerPropertyModel.setStickerOrder(stickerOrderIdArray[i]);
                            }
                            if (stickerAlfaValueArray.length > i) {
                                Log.e(tag, "DB  order_array " + stickerAlfaValueArray[i]);
                                stickerPropertyModel.setAlfaValue(stickerAlfaValueArray[i]);
                            }
                            if (stickerIdArray.length > i) {
                                Log.e(tag, "DB sticker_id_array " + stickerIdArray[i]);
                                stickerPropertyModel.setStickerId(stickerIdArray[i]);
                            }
                            sticker_details.add(stickerPropertyModel);
                        }
                        coloringInfo.stickerList = (sticker_details);
                    }

                    // Coloring texts live under ai plus 2000. For example, coloring_ai "12" reads
                    // TEXT_INFO rows with TEMPLATE_ID 2012, which are distinct from mockup 12's
                    // 1012 and video mockup 12's 4012.
                    int id = Integer.parseInt(coloring_ai) + 2000;
                    ArrayList<StickerTextInfo> StickerTextInfo = getStickerTextInfos(id);
                    coloringInfo.stickerTextInfos = (StickerTextInfo);

                    coloringInfo.setModelColor(model_color);
                    coloringInfo.setModelPattern(model_pattern);
                    coloringInfo.bgMatrix = (bg_matrix);

                    // Keyed by productId or coloringName. A duplicate key keeps its first position
                    // in the map but takes the later row's object.
                    if (dataByProductId) {
                        coloringInfoMap.put(coloringInfo.productId, coloringInfo);
                    } else {
                        coloringInfoMap.put(coloringInfo.coloringName, coloringInfo);
                    }
                    Log.e(tag, " poster_number " + coloring_number);
                }
                while (cursor.moveToNext());
            }
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return coloringInfoMap;
    }

    /**
     * Decodes a cursor from queryMockups into MockupDesignInfo entries, keyed by product id or
     * mockup name. Sticker decoding is the same as the other parse methods, and the text offset is
     * 1000. The cursor is closed in finally.
     */
    public LinkedHashMap<String, MockupDesignInfo> parseMockupDesigns(Cursor cursor, boolean dataByProductId) {
        LinkedHashMap<String, MockupDesignInfo> mockupDesignInfoMap = new LinkedHashMap<>();

        try {
            if (null != cursor && cursor.getCount() != 0) {
                Log.e(tag, " cursor.getCount() " + cursor.getCount());
                cursor.moveToFirst();
                do {
                    MockupDesignInfo mockupDesignInfo = new MockupDesignInfo();
                    String mockup_id = cursor.getString(cursor.getColumnIndex("mockup_id"));
                    String mockup_ai = cursor.getString(cursor.getColumnIndex("mockup_ai"));
                    String mockup_name = cursor.getString(cursor.getColumnIndex("mockup_name"));
                    String mockup_bg_color = cursor.getString(cursor.getColumnIndex("mockup_bg_color"));
                    String mockup_bg_path = cursor.getString(cursor.getColumnIndex("mockup_bg_path"));
                    String mockup_bg_pattern = cursor.getString(cursor.getColumnIndex("mockup_bg_pattern"));
                    int mockup_number = cursor.getInt(cursor.getColumnIndex("mockup_number"));
                    String product_id = cursor.getString(cursor.getColumnIndex("product_id"));
                    // product_img_details_str and model_opacity, read below, are only in the
                    // queryMockups projection. A cursor from queryVideoMockups would give -1 for
                    // them.
                    String product_img_details_str = cursor.getString(cursor.getColumnIndex("product_img_details_str"));
                    String landscape_flag = cursor.getString(cursor.getColumnIndex("landscape_flag"));
                    Log.e(tag, " MockupDesignInfo poster_ai " + mockup_ai);
                    Log.e(tag, " MockupDesignInfo poster_id " + mockup_id);
                    Log.e(tag, "MockupDesignInfo poster_name " + mockup_name);
                    Log.e(tag, "MockupDesignInfo poster_bg_color " + mockup_bg_color);
                    Log.e(tag, "MockupDesignInfo poster_bg_path " + mockup_bg_path);
                    Log.e(tag, "MockupDesignInfo poster_bg_pattern " + mockup_bg_pattern);
                    Log.e(tag, "MockupDesignInfo poster_number " + mockup_number);
                    Log.e(tag, "MockupDesignInfo product_id " + product_id);
                    mockupDesignInfo.mockupId = (mockup_id);
                    mockupDesignInfo.mockupName = (mockup_name);
                    mockupDesignInfo.bgColor = (mockup_bg_color);
                    mockupDesignInfo.bgPath = (mockup_bg_path);
                    mockupDesignInfo.bgPattern = (mockup_bg_pattern);
                    mockupDesignInfo.number = (mockup_number);
                    mockupDesignInfo.productId = (product_id);
                    mockupDesignInfo.productImgDetails = (product_img_details_str);
                    mockupDesignInfo.landscapeFlag = (landscape_flag);


                    String sticker_uri = cursor.getString(cursor.getColumnIndex("sticker_uri"));
                    String sticker_img_path = cursor.getString(cursor.getColumnIndex("sticker_img_path"));
                    String sticker_matrix = cursor.getString(cursor.getColumnIndex("sticker_matrix"));
                    String sticker_colorStroke = cursor.getString(cursor.getColumnIndex("sticker_text_color_stroke"));
                    String sticker_colorText = cursor.getString(cursor.getColumnIndex("sticker_text_color"));
                    String sticker_assets_font_path = cursor.getString(cursor.getColumnIndex("sticker_text_font"));
                    String sticker_gravity = cursor.getString(cursor.getColumnIndex("sticker_text_gravity"));
                    String sticker_size = cursor.getString(cursor.getColumnIndex("sticker_text_size"));
                    String sticker_text = cursor.getString(cursor.getColumnIndex("sticker_text"));
                    String sticker_type = cursor.getString(cursor.getColumnIndex("sticker_object_type"));
                    String sticker_id = cursor.getString(cursor.getColumnIndex("sticker_id"));
                    String sticker_group_id = cursor.getString(cursor.getColumnIndex("sticker_group_id"));
                    String sticker_order = cursor.getString(cursor.getColumnIndex("sticker_order"));
                    String sticker_alfa_value = cursor.getString(cursor.getColumnIndex("sticker_alfa_value"));

                    String model_color = cursor.getString(cursor.getColumnIndex("model_color"));
                    String model_pattern = cursor.getString(cursor.getColumnIndex("model_pattern"));
                    String model_opacity = cursor.getString(cursor.getColumnIndex("model_opacity"));
                    String bg_matrix = cursor.getString(cursor.getColumnIndex("bg_matrix"));

                    Log.e(tag, "MockupDesignInfo sticker_uri " + sticker_uri);
                    Log.e(tag, "MockupDesignInfo sticker_img_path " + sticker_img_path);
                    Log.e(tag, "MockupDesignInfo sticker_matrix " + sticker_matrix);
                    Log.e(tag, "MockupDesignInfo sticker_colorStroke " + sticker_colorStroke);
                    Log.e(tag, "MockupDesignInfo sticker_colorText " + sticker_colorText);
                    Log.e(tag, "MockupDesignInfo sticker_assets_font_path " + sticker_assets_font_path);
                    Log.e(tag, "MockupDesignInfo sticker_gravity " + sticker_gravity);
                    Log.e(tag, "MockupDesignInfo sticker_size " + sticker_size);
                    Log.e(tag, "MockupDesignInfo sticker_text " + sticker_text);
                    Log.e(tag, "MockupDesignInfo sticker_object_type " + sticker_type);
                    // The sticker list is only assigned when sticker_matrix is non-null. A row
                    // without a matrix keeps the default stickerList of MockupDesignInfo.
                    if (null != sticker_matrix) {
                        ArrayList<StickerPropertyModel> sticker_details = new ArrayList<>();
                        String[] uri_array = new String[0];
                        String[] img_path_array = new String[0];
                        String[] matrix_array = new String[0];
                        String[] sColorStrokeArray = new String[0];
                        String[] sColorTextArray = new String[0];
                        String[] sSizeArray = new String[0];
                        String[] sGravityArray = new String[0];
                        String[] objectTypeArray = new String[0];
                        String[] sTextArray = new String[0];
                        String[] sFontPathArray = new String[0];
                        String[] sStickerGroupIdArray = new String[0];
                        String[] sStickerOrderIdArray = new String[0];
                        String[] stickerAlfaValueArray = new String[0];
                        String[] stickerIdArray = new String[0];
                        if (null != sticker_uri && !sticker_uri.equals("")) {
                            uri_array = sticker_uri.split("&&");
                        }
                        if (null != sticker_img_path && !sticker_img_path.equals("")) {
                            img_path_array = sticker_img_path.split("&&");
                        }
                        if (null != sticker_matrix && !sticker_matrix.equals("")) {
                            matrix_array = sticker_matrix.split("&&");
                        }
                        if (null != sticker_colorStroke && !sticker_colorStroke.equals("")) {
                            sColorStrokeArray = sticker_colorStroke.split("&&");
                        }
                        if (null != sticker_colorText && !sticker_colorText.equals("")) {
                            sColorTextArray = sticker_colorText.split("&&");
                        }
                        if (null != sticker_size && !sticker_size.equals("")) {
                            sSizeArray = sticker_size.split("&&");
                        }
                        if (null != sticker_gravity && !sticker_gravity.equals("")) {
                            sGravityArray = sticker_gravity.split("&&");
                        }
                        if (null != sticker_type && !sticker_type.equals("")) {
                            objectTypeArray = sticker_type.split("&&");
                        }
                        if (null != sticker_text && !sticker_text.equals("")) {
                            sTextArray = sticker_text.split("&&");
                        }
                        if (null != sticker_assets_font_path && !sticker_assets_font_path.equals("")) {
                            sFontPathArray = sticker_assets_font_path.split("&&");
                        }
                        if (null != sticker_group_id && !sticker_group_id.equals("")) {
                            sStickerGroupIdArray = sticker_group_id.split("&&");
                        }
                        if (null != sticker_order && !sticker_order.equals("")) {
                            sStickerOrderIdArray = sticker_order.split("&&");
                        }
                        if (null != sticker_alfa_value && !sticker_alfa_value.equals("")) {
                            stickerAlfaValueArray = sticker_alfa_value.split("&&");
                        }
                        if (null != sticker_id && !sticker_id.equals("")) {
                            stickerIdArray = sticker_id.split("&&");
                        }
                        // One StickerPropertyModel per "&&" part of sticker_uri. For example,
                        // "u1&&u2&&u3" with gravity "1&&null" gives gravity 1, then 0, then unset.
                        for (int i = 0; i < uri_array.length; i++) {
                            StickerPropertyModel stickerPropertyModel = new StickerPropertyModel();
                            if (uri_array.length > i) {
                                Log.e(tag, "DB uri_array " + uri_array[i]);
                                stickerPropertyModel.setStickerUri(uri_array[i]);
                            }

                            if (img_path_array.length > i) {
                                Log.e(tag, "DB img_path_array " + img_path_array[i]);
                                stickerPropertyModel.setStickerImgPath(img_path_array[i]);
                            }
                            if (matrix_array.length > i) {
                                Log.e(tag, "DB matrix_array " + matrix_array[i]);
                                stickerPropertyModel.setStickerMatrix(matrix_array[i]);
                            }
                            if (objectTypeArray.length > i) {
                                Log.e(tag, "DB object_type_array " + objectTypeArray[i]);
                                stickerPropertyModel.setObjectType(Integer.parseInt(objectTypeArray[i]));
                            }
                            if (sColorStrokeArray.length > i) {
                                Log.e(tag, "DB colorStroke " + sColorStrokeArray[i]);
                                if (null != sColorStrokeArray[i] && !sColorStrokeArray[i].equals("null")) {
                                    stickerPropertyModel.textColorStroke = (Integer.parseInt(sColorStrokeArray[i]));
                                } else {
                                    stickerPropertyModel.textColorStroke = (0);
                                }
                            }
                            if (sColorTextArray.length > i) {
                                Log.e(tag, "DB colorText " + sColorTextArray[i]);
                                if (null != sColorTextArray[i] && !sColorTextArray[i].equals("null")) {
                                    stickerPropertyModel.textColor = (Integer.parseInt(sColorTextArray[i]));
                                } else {
                                    stickerPropertyModel.textColor = (0);
                                }
                            }
                            if (sFontPathArray.length > i) {
                                Log.e(tag, "DB assets_font_path " + sFontPathArray[i]);
                                stickerPropertyModel.assetsFontPath = (sFontPathArray[i]);
                            }
                            if (sGravityArray.length > i) {
                                Log.e(tag, "DB gravity " + sGravityArray[i]);
                                if (null != sGravityArray[i] && !sGravityArray[i].equals("null")) {
                                    stickerPropertyModel.textGravity = (Integer.parseInt(sGravityArray[i]));
                                } else {
                                    stickerPropertyModel.textGravity = (0);
                                }
                            }
                            if (sSizeArray.length > i) {
                                Log.e(tag, "DB size " + sSizeArray[i]);
                                if (null != sSizeArray[i] && !sSizeArray[i].equals("null")) {
                                    stickerPropertyModel.textSize = (Float.parseFloat(sSizeArray[i]));
                                } else {
                                    stickerPropertyModel.textSize = (0);
                                }
                            }
                            if (sTextArray.length > i) {
                                Log.e(tag, "DB text " + sTextArray[i]);
                                stickerPropertyModel.text = (sTextArray[i]);
                            }
                            if (sStickerGroupIdArray.length > i) {
                                Log.e(tag, "DB  group_id_array " + sStickerGroupIdArray[i]);
                                stickerPropertyModel.setGroupId(Integer.parseInt(sStickerGroupIdArray[i]));
                            }
                            if (sStickerOrderIdArray.length > i) {
                                Log.e(tag, "DB  order_array " + sStickerOrderIdArray[i]);
                                stickerPropertyModel.setStickerOrder(sStickerOrderIdArray[i]);
                            }
                            if (stickerAlfaValueArray.length > i) {
                                Log.e(tag, "DB  order_array " + stickerAlfaValueArray[i]);
                                stickerPropertyModel.setAlfaValue(stickerAlfaValueArray[i]);
                            }
                            if (stickerIdArray.length > i) {
                                Log.e(tag, "DB sticker_id_array " + stickerIdArray[i]);
                                stickerPropertyModel.setStickerId(stickerIdArray[i]);
                            }
                            sticker_details.add(stickerPropertyModel);
                        }
                        mockupDesignInfo.stickerList = (sticker_details);
                    }

                    // Uses the same 1000 offset as loadMockupDesign, so both read the same
                    // TEXT_INFO rows for a given mockup_ai.
                    int id = Integer.parseInt(mockup_ai) + 1000;
                    ArrayList<StickerTextInfo> emptyStickerTextInfo = getStickerTextInfos(id);
                    mockupDesignInfo.stickerTextInfos = (emptyStickerTextInfo);

                    mockupDesignInfo.setModelColor(model_color);
                    mockupDesignInfo.setModelPattern(model_pattern);
                    // model_opacity is set only for mockup designs; neither the coloring nor the
                    // video mockup parse reads it.
                    mockupDesignInfo.setModelOpacity(model_opacity);
                    mockupDesignInfo.bgMatrix = bg_matrix;
                    if (dataByProductId) {
                        mockupDesignInfoMap.put(mockupDesignInfo.productId, mockupDesignInfo);
                    } else {
                        mockupDesignInfoMap.put(mockupDesignInfo.mockupName, mockupDesignInfo);
                    }
                    Log.e(tag, " poster_number " + mockup_number);
                }
                while (cursor.moveToNext());
            }
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return mockupDesignInfoMap;
    }

    /**
     * Maps each printer row to a PrinterModel with its id, file name and product id. Every entry
     * is keyed by printer_filename whatever dataByProductId is, so rows sharing a file name
     * overwrite one another. The cursor is closed in finally.
     */
    public LinkedHashMap<String, PrinterModel> parsePrinters(Cursor cursor, boolean dataByProductId) {
        LinkedHashMap<String, PrinterModel> printerModelHashMap = new LinkedHashMap<>();
        try {
            if (null != cursor && cursor.getCount() != 0) {
                Log.e(tag, " cursor.getCount() " + cursor.getCount());
                cursor.moveToFirst();
                do {
                    PrinterModel printerModel = new PrinterModel();
                    String printer_id = cursor.getString(cursor.getColumnIndex("printer_id"));
                    String printer_ai = cursor.getString(cursor.getColumnIndex("printer_ai"));
                    String printer_filename = cursor.getString(cursor.getColumnIndex("printer_filename"));
                    String product_id = cursor.getString(cursor.getColumnIndex("product_id"));

                    printerModel.printerId = printer_id;
                    printerModel.printerFilename = printer_filename;
                    printerModel.productId = product_id;
                    String debugMessage = "getDataFromPrinterTable: printer_filename " + printer_filename;
                    printerModelHashMap.put(printer_filename, printerModel);
                }
                while (cursor.moveToNext());
            }
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return printerModelHashMap;
    }

    /**
     * Returns an open cursor over all LOGIN_INFO rows with the listed account and payment columns.
     * There is no filter or ordering, and the caller must close the cursor.
     */
    public Cursor queryLoginInfo() {
        String[] cols = {
                "user_id",
                "user_name",
                "user_emailid",
                "user_image",
                "logged_in_through",
                "purchase_id",
                "device_id",
                "imei_no",
                "payment_type",
                "mockup_txn_id",
                "mockup_payment_id",
                "gcm_id",
                "sublimation_id",
                "sublimation_flag",
                "is_rooted",
                "mobile_number",
                "payment_id",
                "is_data_posted"
        };

        return MasterDatabase.getInstance().queryTable("LOGIN_INFO", cols, null, null, null, null, null);
    }

    /**
     * Same filter precedence as queryVideoMockups, on MOCKUP_INFO and ordered by mockup_ai
     * descending. Its projection adds product_img_details_str and model_opacity, which
     * parseMockupDesigns and loadMockupDesign read.
     */
    public Cursor queryMockups(String mockup_id, String product_id, String mockup_number) {
        String[] cols = {
                "mockup_id",
                "mockup_ai",
                "mockup_name",
                "mockup_number",
                "mockup_bg_color",
                "mockup_bg_path",
                "mockup_bg_pattern",
                "product_id",
                "product_img_details_str",
                "landscape_flag",
                "sticker_uri",
                "sticker_img_path",
                "sticker_matrix",
                "sticker_object_type",
                "sticker_text",
                "sticker_text_color",
                "sticker_text_color_stroke",
                "sticker_text_font",
                "sticker_text_gravity",
                "sticker_text_size",
                "sticker_id",
                "sticker_group_id",
                "sticker_order",
                "sticker_alfa_value",
                "model_color",
                "model_pattern",
                "model_opacity",
                "bg_matrix"
        };

        String whereClause;

        String[] whereArgs;

        if (null != mockup_id && null != mockup_number) {
            whereClause = "mockup_id=? AND mockup_number=?";
            whereArgs = new String[]{mockup_id, mockup_number};
        } else if (null != mockup_id) {
            whereClause = "mockup_id=?";
            whereArgs = new String[]{mockup_id};
        } else if (null != product_id) {
            whereClause = "product_id=?";
            whereArgs = new String[]{product_id};
        } else {
            whereClause = null;
            whereArgs = null;
        }

        String mOrderBy = "mockup_ai DESC";

        return MasterDatabase.getInstance().queryTable("MOCKUP_INFO", cols, whereClause, whereArgs, null, null, mOrderBy);
    }

    /**
     * Reads only the first row from queryMockups, which is the one with the highest mockup_ai,
     * into a MockupDesignInfo. It also makes that object the only entry, under key 0, of
     * AppController's mockupDesignCache. With no rows it returns null and leaves the cache as it
     * was.
     */
    public MockupDesignInfo loadMockupDesign(String mockup_id, String product_id, String mockup_number) {
        MockupDesignInfo mockupDesignInfo = null;
        Cursor cursor = queryMockups(mockup_id, product_id, mockup_number);
        try {
            Log.e(tag, "MockupDesignInfo  cursor " + cursor.getCount());

            if (null != cursor && cursor.getCount() != 0) {
                // The cache is cleared only after a row is known to exist, so a failed lookup does
                // not wipe the previously loaded design.
                AppController.getInstance().mockupDesignCache.clear();
                Log.e(tag, "MockupDesignInfo  cursor.getCount() " + cursor.getCount());
                // Position 0 is the first row, the same effect moveToFirst has in the other
                // readers.
                cursor.moveToPosition(0);

                mockupDesignInfo = new MockupDesignInfo();
                String poster_id = cursor.getString(cursor.getColumnIndex("mockup_id"));
                String poster_name = cursor.getString(cursor.getColumnIndex("mockup_name"));
                String poster_ai = cursor.getString(cursor.getColumnIndex("mockup_ai"));
                String poster_bg_color = cursor.getString(cursor.getColumnIndex("mockup_bg_color"));
                String poster_bg_path = cursor.getString(cursor.getColumnIndex("mockup_bg_path"));
                String poster_bg_pattern = cursor.getString(cursor.getColumnIndex("mockup_bg_pattern"));
                int poster_number = cursor.getInt(cursor.getColumnIndex("mockup_number"));
                // Named product_id1 so it does not shadow the product_id parameter. This is the
                // stored value, which can differ from the filter argument when the filter used
                // mockup_id.
                String product_id1 = cursor.getString(cursor.getColumnIndex("product_id"));
                String product_img_details_str = cursor.getString(cursor.getColumnIndex("product_img_details_str"));
                String landscape_flag = cursor.getString(cursor.getColumnIndex("landscape_flag"));
                Log.e(tag, " MockupDesignInfo poster_ai " + poster_ai);
                Log.e(tag, " MockupDesignInfo poster_id " + poster_id);
                Log.e(tag, "MockupDesignInfo poster_name " + poster_name);
                Log.e(tag, "MockupDesignInfo poster_bg_color " + poster_bg_color);
                Log.e(tag, "MockupDesignInfo poster_bg_path " + poster_bg_path);
                Log.e(tag, "MockupDesignInfo poster_bg_pattern " + poster_bg_pattern);
                Log.e(tag, "MockupDesignInfo poster_number " + poster_number);
                Log.e(tag, "MockupDesignInfo product_id " + product_id1);
                mockupDesignInfo.mockupId = (poster_id);
                mockupDesignInfo.mockupName = (poster_name);
                mockupDesignInfo.bgColor = (poster_bg_color);
                mockupDesignInfo.bgPath = (poster_bg_path);
                mockupDesignInfo.bgPattern = (poster_bg_pattern);
                mockupDesignInfo.number = (poster_number);
                mockupDesignInfo.productId = (product_id1);
                mockupDesignInfo.productImgDetails = (product_img_details_str);
                mockupDesignInfo.landscapeFlag = (landscape_flag);


                String sticker_uri = cursor.getString(cursor.getColumnIndex("sticker_uri"));
                String sticker_img_path = cursor.getString(cursor.getColumnIndex("sticker_img_path"));
                String sticker_matrix = cursor.getString(cursor.getColumnIndex("sticker_matrix"));
                String sticker_colorStroke = cursor.getString(cursor.getColumnIndex("sticker_text_color_stroke"));
                String sticker_colorText = cursor.getString(cursor.getColumnIndex("sticker_text_color"));
                String sticker_assets_font_path = cursor.getString(cursor.getColumnIndex("sticker_text_font"));
                String sticker_gravity = cursor.getString(cursor.getColumnIndex("sticker_text_gravity"));
                String sticker_size = cursor.getString(cursor.getColumnIndex("sticker_text_size"));
                String sticker_text = cursor.getString(cursor.getColumnIndex("sticker_text"));
                String sticker_type = cursor.getString(cursor.getColumnIndex("sticker_object_type"));
                String sticker_id = cursor.getString(cursor.getColumnIndex("sticker_id"));
                String sticker_group_id = cursor.getString(cursor.getColumnIndex("sticker_group_id"));
                String sticker_alfa_value = cursor.getString(cursor.getColumnIndex("sticker_alfa_value"));
                String sticker_order = cursor.getString(cursor.getColumnIndex("sticker_order"));

                String model_color = cursor.getString(cursor.getColumnIndex("model_color"));
                String model_pattern = cursor.getString(cursor.getColumnIndex("model_pattern"));
                String model_opacity = cursor.getString(cursor.getColumnIndex("model_opacity"));
                String bg_matrix = cursor.getString(cursor.getColumnIndex("bg_matrix"));

                Log.e(tag, "MockupDesignInfo sticker_uri " + sticker_uri);
                Log.e(tag, "MockupDesignInfo sticker_img_path " + sticker_img_path);
                Log.e(tag, "MockupDesignInfo sticker_matrix " + sticker_matrix);
                Log.e(tag, "MockupDesignInfo sticker_colorStroke " + sticker_colorStroke);
                Log.e(tag, "MockupDesignInfo sticker_colorText " + sticker_colorText);
                Log.e(tag, "MockupDesignInfo sticker_assets_font_path " + sticker_assets_font_path);
                Log.e(tag, "MockupDesignInfo sticker_gravity " + sticker_gravity);
                Log.e(tag, "MockupDesignInfo sticker_size " + sticker_size);
                Log.e(tag, "MockupDesignInfo sticker_text " + sticker_text);
                Log.e(tag, "MockupDesignInfo sticker_object_type " + sticker_type);
                // Same "&&" parallel-array decoding as parseMockupDesigns, with fewer log calls.
                // The order in which group id, order and alfa value are assigned per sticker does
                // not change the result.
                if (null != sticker_matrix) {
                    ArrayList<StickerPropertyModel> sticker_details = new ArrayList<>();
                    String[] uri_array = new String[0];
                    String[] img_path_array = new String[0];
                    String[] matrix_array = new String[0];
                    String[] sColorStrokeArray = new String[0];
                    String[] sColorTextArray = new String[0];
                    String[] sSizeArray = new String[0];
                    String[] sGravityArray = new String[0];
                    String[] objectTypeArray = new String[0];
                    String[] sTextArray = new String[0];
                    String[] sFontPathArray = new String[0];
                    String[] sStickerGroupIdArray = new String[0];
                    String[] stickerOrderIdArray = new String[0];
                    String[] sAlfaValueArray = new String[0];
                    String[] stickerIdArray = new String[0];
                    if (null != sticker_uri && !sticker_uri.equals("")) {
                        uri_array = sticker_uri.split("&&");
                    }
                    if (null != sticker_img_path && !sticker_img_path.equals("")) {
                        img_path_array = sticker_img_path.split("&&");
                    }
                    if (null != sticker_matrix && !sticker_matrix.equals("")) {
                        matrix_array = sticker_matrix.split("&&");
                    }
                    if (null != sticker_colorStroke && !sticker_colorStroke.equals("")) {
                        sColorStrokeArray = sticker_colorStroke.split("&&");
                    }
                    if (null != sticker_colorText && !sticker_colorText.equals("")) {
                        sColorTextArray = sticker_colorText.split("&&");
                    }
                    if (null != sticker_size && !sticker_size.equals("")) {
                        sSizeArray = sticker_size.split("&&");
                    }
                    if (null != sticker_gravity && !sticker_gravity.equals("")) {
                        sGravityArray = sticker_gravity.split("&&");
                    }
                    if (null != sticker_type && !sticker_type.equals("")) {
                        objectTypeArray = sticker_type.split("&&");
                    }
                    if (null != sticker_text && !sticker_text.equals("")) {
                        sTextArray = sticker_text.split("&&");
                    }
                    if (null != sticker_assets_font_path && !sticker_assets_font_path.equals("")) {
                        sFontPathArray = sticker_assets_font_path.split("&&");
                    }
                    if (null != sticker_group_id && !sticker_group_id.equals("")) {
                        sStickerGroupIdArray = sticker_group_id.split("&&");
                    }
                    if (null != sticker_alfa_value && !sticker_alfa_value.equals("")) {
                        sAlfaValueArray = sticker_alfa_value.split("&&");
                    }
                    if (null != sticker_order && !sticker_order.equals("")) {
                        stickerOrderIdArray = sticker_order.split("&&");
                    }
                    if (null != sticker_id && !sticker_id.equals("")) {
                        stickerIdArray = sticker_id.split("&&");
                    }
                    for (int i = 0; i < uri_array.length; i++) {
                        StickerPropertyModel stickerPropertyModel = new StickerPropertyModel();
                        if (uri_array.length > i) {
                            stickerPropertyModel.setStickerUri(uri_array[i]);
                        }

                        if (img_path_array.length > i) {
                            stickerPropertyModel.setStickerImgPath(img_path_array[i]);
                        }
                        if (matrix_array.length > i) {
                            stickerPropertyModel.setStickerMatrix(matrix_array[i]);
                        }
                        if (objectTypeArray.length > i) {
                            stickerPropertyModel.setObjectType(Integer.parseInt(objectTypeArray[i]));
                        }
                        if (sColorStrokeArray.length > i) {
                            Log.e(tag, "DB colorStroke " + sColorStrokeArray[i]);
                            if (null != sColorStrokeArray[i] && !sColorStrokeArray[i].equals("null")) {
                                stickerPropertyModel.textColorStroke = (Integer.parseInt(sColorStrokeArray[i]));
                            } else {
                                stickerPropertyModel.textColorStroke = (0);
                            }
                        }
                        if (sColorTextArray.length > i) {
                            Log.e(tag, "DB colorText " + sColorTextArray[i]);
                            if (null != sColorTextArray[i] && !sColorTextArray[i].equals("null")) {
                                stickerPropertyModel.textColor = (Integer.parseInt(sColorTextArray[i]));
                            } else {
                                stickerPropertyModel.textColor = (0);
                            }
                        }
                        if (sFontPathArray.length > i) {
                            Log.e(tag, "DB assets_font_path " + sFontPathArray[i]);
                            stickerPropertyModel.assetsFontPath = (sFontPathArray[i]);
                        }
                        if (sGravityArray.length > i) {
                            Log.e(tag, "DB gravity " + sGravityArray[i]);
                            if (null != sGravityArray[i] && !sGravityArray[i].equals("null")) {
                                stickerPropertyModel.textGravity = (Integer.parseInt(sGravityArray[i]));
                            } else {
                                stickerPropertyModel.textGravity = (0);
                            }
                        }
                        if (sSizeArray.length > i) {
                            Log.e(tag, "DB size " + sSizeArray[i]);
                            if (null != sSizeArray[i] && !sSizeArray[i].equals("null")) {
                                stickerPropertyModel.textSize = (Float.parseFloat(sSizeArray[i]));
                            } else {
                                stickerPropertyModel.textSize = (0);
                            }
                        }
                        if (sTextArray.length > i) {
                            Log.e(tag, "DB text " + sTextArray[i]);
                            stickerPropertyModel.text = (sTextArray[i]);
                        }
                        if (stickerOrderIdArray.length > i) {
                            stickerPropertyModel.setStickerOrder(stickerOrderIdArray[i]);
                        }
                        if (sStickerGroupIdArray.length > i) {
                            stickerPropertyModel.setGroupId(Integer.parseInt(sStickerGroupIdArray[i]));
                        }
                        if (sAlfaValueArray.length > i) {
                            stickerPropertyModel.setAlfaValue(sAlfaValueArray[i]);
                        }
                        if (stickerIdArray.length > i) {
                            stickerPropertyModel.setStickerId(stickerIdArray[i]);
                        }
                        sticker_details.add(stickerPropertyModel);
                    }
                    mockupDesignInfo.stickerList = (sticker_details);
                }

                // Mockup texts use ai plus 1000. For example, poster_ai "30" here, which is this
                // row's mockup_ai, reads TEXT_INFO template 1030.
                int id = Integer.parseInt(poster_ai) + 1000;
                ArrayList<StickerTextInfo> StickerTextInfo = getStickerTextInfos(id);
                mockupDesignInfo.stickerTextInfos = (StickerTextInfo);

                mockupDesignInfo.setModelColor(model_color);
                mockupDesignInfo.setModelPattern(model_pattern);
                mockupDesignInfo.setModelOpacity(model_opacity);
                mockupDesignInfo.bgMatrix = (bg_matrix);

                // Key 0 is the single slot this method fills after clearing the cache. The log
                // line below reads the stored entry back from that key.
                AppController.getInstance().mockupDesignCache.put(0, mockupDesignInfo);
                Log.e(tag, " poster_number " + poster_number + " model_color " + AppController.getInstance().mockupDesignCache.get(0).modelColors.size());
            }
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return mockupDesignInfo;
    }

    /**
     * Returns poster_ai of the first row in table_name whose poster_name matches, or null, so it
     * serves both POSTER_INFO and PRINT_POSTER_INFO. A null name is bound as the text "null".
     */
    public String getPosterAi(String poster_name, String table_name) {
        String poster_ai = null;
        String[] cols = {"poster_id", "poster_name", "poster_ai"};
        String whereClause = "poster_name=?";
        Cursor cursor = MasterDatabase.getInstance().queryTable(table_name, cols, whereClause, new String[]{String.valueOf(poster_name)}, null, null, null);
        try {
            if (cursor != null && cursor.getCount() != 0) {
                Log.e(tag, " cursor.getCount() " + cursor.getCount());
                cursor.moveToFirst();
                String poster_id = cursor.getString(cursor.getColumnIndex("poster_id"));
                poster_ai = cursor.getString(cursor.getColumnIndex("poster_ai"));
            }
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return poster_ai;
    }

    /**
     * Filters table_name with the same id, number and product precedence as the mockup queries,
     * ordered by poster_ai descending. The projection carries the texture and coll_* columns that
     * insertPoster, updatePosterInfo and updateColoringInfo write. Among sticker columns it has
     * order and alfa value but no sticker_id or sticker_group_id.
     */
    public Cursor queryPosters(String poster_id, String product_id, String poster_number, String table_name) {
        String[] cols = {
                "poster_id",
                "poster_ai",
                "poster_name",
                "poster_used_art",
                "poster_used_img",
                "poster_number",
                "poster_bg_color",
                "poster_bg_path",
                "product_id",
                "poster_texture",
                "poster_texture_alpha",
                "poster_texture_is_top",
                "coll_img_id",
                "coll_img_orientation",
                "coll_index",
                "coll_round_progress",
                "coll_padding_progress",
                "coll_size_progress",
                "coll_bg_color",
                "coll_bg_path",
                "coll_bg_pattern_path",
                "coll_bg_res_id",
                "coll_img_matrix",
                "coll_first_x",
                "coll_first_y",
                "coll_last_x",
                "coll_last_y",

                "sticker_uri",
                "sticker_img_path",
                "sticker_matrix",
                "sticker_object_type",
                "sticker_text",
                "sticker_text_color",
                "sticker_text_color_stroke",
                "sticker_text_font",
                "sticker_text_gravity",
                "sticker_text_size",
                "sticker_order",
                "sticker_alfa_value",

        };

        String whereClause;

        String[] whereArgs;

        if (null != poster_id && null != poster_number) {
            whereClause = "poster_id=? AND poster_number=?";
            whereArgs = new String[]{poster_id, poster_number};
        } else if (null != poster_id) {
            whereClause = "poster_id=?";
            whereArgs = new String[]{poster_id};
        } else if (null != product_id) {
            whereClause = "product_id=?";
            whereArgs = new String[]{product_id};
        } else {
            whereClause = null;
            whereArgs = null;
        }

        String mOrderBy = "poster_ai DESC";

        return MasterDatabase.getInstance().queryTable(table_name, cols, whereClause, whereArgs, null, null, mOrderBy);
    }

    /**
     * Accepts a comma-separated list of poster_ai values and binds each as its own argument. The
     * projection matches queryPosters, but no order-by is passed, so rows come back in whatever
     * order the query yields.
     */
    public Cursor queryPostersByAi(String poster_ais, String table_name) {
        String[] cols = {
                "poster_ai",
                "poster_id",
                "poster_name",
                "poster_used_art",
                "poster_used_img",
                "poster_number",
                "poster_bg_color",
                "poster_bg_path",
                "poster_texture",
                "poster_texture_alpha",
                "poster_texture_is_top",
                "product_id",
                "coll_img_id",
                "coll_img_orientation",
                "coll_index",
                "coll_round_progress",
                "coll_padding_progress",
                "coll_size_progress",
                "coll_bg_color",
                "coll_bg_path",
                "coll_bg_pattern_path",
                "coll_bg_res_id",
                "coll_img_matrix",
                "coll_first_x",
                "coll_first_y",
                "coll_last_x",
                "coll_last_y",

                "sticker_uri",
                "sticker_img_path",
                "sticker_matrix",
                "sticker_object_type",
                "sticker_text",
                "sticker_text_color",
                "sticker_text_color_stroke",
                "sticker_text_font",
                "sticker_text_gravity",
                "sticker_text_size",
                "sticker_order",
                "sticker_alfa_value",

        };

        // A null list gives zero arguments and the clause "poster_ai IN ()". An empty string
        // splits to one empty element, giving "IN (?)" bound to "".
        String[] whereArgs = poster_ais != null ? poster_ais.split(",") : new String[0];
        StringBuilder placeholders = new StringBuilder();
        for (int i = 0; i < whereArgs.length; i++) {
            // Trimming lets input like "3, 5,9" bind "3", "5" and "9" instead of " 5". The loop
            // also appends one "?" per element with commas between, giving "IN (?,?,?)" for that
            // example.
            whereArgs[i] = whereArgs[i].trim();
            if (i > 0) {
                placeholders.append(",");
            }
            placeholders.append("?");
        }
        String whereClause = "poster_ai IN (" + placeholders + ")";
        return MasterDatabase.getInstance().queryTable(table_name, cols, whereClause, whereArgs, null, null, null);
    }

    /**
     * type is a table name and picks the ai column handed on. Any name other than the poster and
     * mockup tables gets coloring_ai; VIDEOMOCKUP_INFO has the mockup columns, so mockup_ai.
     */
    public Cursor queryByType(String product_id, String type) {
        String columnName;
        // type.equals is called on the argument, so a null type throws before queryByProductIds is
        // reached.
        if (type.equals("POSTER_INFO") || type.equals("PRINT_POSTER_INFO")) {
            columnName = "poster_ai";
        } else if (type.equals("MOCKUP_INFO") || type.equals("VIDEOMOCKUP_INFO")) {
            columnName = "mockup_ai";
        } else {
            columnName = "coloring_ai";
        }
        // Passes the table name, the raw product_id string and the chosen ai column to
        // queryByProductIds, and returns its cursor open.
        return MasterDatabase.getInstance().queryByProductIds(type, product_id, columnName);
    }

    /**
     * A non-empty product_id filters by product and takes priority over type_id. Otherwise a
     * non-empty type_id filters by type, and with both null or empty every PRINTER_INFO row is
     * returned. Rows are ordered by printer_ai descending, and the projection covers what
     * parsePrinters reads.
     */
    public Cursor queryPrinters(String product_id, String type_id) {
        String debugMessage = "getPrinterTableData: product_id " + product_id;
        String[] cols = {
                "printer_ai",
                "printer_id",
                "printer_filename",
                "product_id",
                "type_id"
        };

        String whereClause = null;
        String[] whereArgs = null;
        if (product_id != null && !product_id.isEmpty()) {
            whereClause = "product_id=?";
            whereArgs = new String[]{product_id};
        } else if (type_id != null && !type_id.isEmpty()) {
            whereClause = "type_id=?";
            whereArgs = new String[]{type_id};
        }

        String mOrderBy = "printer_ai DESC";

        return MasterDatabase.getInstance().queryTable("PRINTER_INFO", cols, whereClause, whereArgs, null, null, mOrderBy);
    }

    /**
     * Counts NOTIFICATION_LIST rows whose isread equals readMode. totalItem true counts rows whose
     * type is not '1', and false counts only type '1' rows. The result is the count, or 0 when
     * there are no rows.
     */
    public int countNotifications(String readMode, boolean totalItem) {
        String[] cols = {"_id", "isread", "type"};
        String whereClause;
        if (totalItem) {
            // Only isread is bound as an argument. The type value '1' is written into the clause
            // as a literal, so readMode is the single entry in the argument array.
            whereClause = "isread=? AND type!='1'";
        } else {
            whereClause = "isread=? AND type='1'";
        }
        Cursor cursor = MasterDatabase.getInstance().queryTable("NOTIFICATION_LIST", cols, whereClause, new String[]{readMode}, null, null, null);
        String debugMessage = "....whereClause..." + whereClause + " " + cursor.getCount();
        if (null != cursor && cursor.getCount() != 0) {
            try {
                // The count is computed before the finally block closes the cursor, so closing
                // does not affect the value returned.
                return cursor.getCount();
            } finally {
                if (cursor != null)
                    cursor.close();
            }
        }
        // Reached when the count is zero. It closes the empty cursor before 0 is returned.
        if (cursor != null)
            cursor.close();
        return 0;
    }
}
