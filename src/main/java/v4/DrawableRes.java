/*
 * Maps drawable resources of R.drawable to the field names the code uses. Several fields are
 * aliases that resolve to the same drawable, so changing one field's target leaves its aliases
 * untouched. The fields include a 17-image grid, named by row and column. The class only holds
 * constants and cannot be instantiated.
 */
package v4;

import com.example.numerology.R;

/** Resource ids of the app ({@code R.drawable}) under the names the code uses. */
public final class DrawableRes {
    /**
     * Private so that no instance is ever made; only the static fields are used.
     */
    private DrawableRes() {
    }

    /**
     * femaleAvatar, femaleIcon and ic_female all give the id of ic_female, and maleAvatar,
     * maleIcon and ic_male likewise share ic_male.
     */
    public static final int femaleAvatar = R.drawable.ic_female;
    public static final int femaleIcon = R.drawable.ic_female;
    public static final int ic_arrow_down = R.drawable.ic_arrow_down;
    public static final int ic_arrow_up = R.drawable.ic_arrow_up;
    public static final int ic_female = R.drawable.ic_female;
    public static final int ic_male = R.drawable.ic_male;
    public static final int ic_pause = R.drawable.ic_pause;
    public static final int ic_play = R.drawable.ic_play;
    /**
     * ic_speak, ic_speaker, speakIcon and playIcon all resolve to ic_speaker; playIcon does not
     * use ic_play.
     */
    public static final int ic_speak = R.drawable.ic_speaker;
    public static final int ic_speaker = R.drawable.ic_speaker;
    public static final int ic_thumb_down = R.drawable.ic_thumb_down;
    public static final int ic_thumb_up = R.drawable.ic_thumb_up;
    public static final int ic_volume_off = R.drawable.ic_volume_off;
    public static final int ic_volume_on = R.drawable.ic_volume_on;
    /**
     * These two are the only fields whose names differ fully from their drawables: iconClose is
     * ic_close and iconSearch is ic_search.
     */
    public static final int iconClose = R.drawable.ic_close;
    public static final int iconSearch = R.drawable.ic_search;
    public static final int maleAvatar = R.drawable.ic_male;
    public static final int maleIcon = R.drawable.ic_male;
    public static final int playIcon = R.drawable.ic_speaker;
    /**
     * Grid images run row_1 to row_3 with five columns each and row_4 with only columns 1 and 2,
     * which makes 17 images in all.
     */
    public static final int row_1_col_1 = R.drawable.row_1_col_1;
    public static final int row_1_col_2 = R.drawable.row_1_col_2;
    public static final int row_1_col_3 = R.drawable.row_1_col_3;
    public static final int row_1_col_4 = R.drawable.row_1_col_4;
    public static final int row_1_col_5 = R.drawable.row_1_col_5;
    public static final int row_2_col_1 = R.drawable.row_2_col_1;
    public static final int row_2_col_2 = R.drawable.row_2_col_2;
    public static final int row_2_col_3 = R.drawable.row_2_col_3;
    public static final int row_2_col_4 = R.drawable.row_2_col_4;
    public static final int row_2_col_5 = R.drawable.row_2_col_5;
    public static final int row_3_col_1 = R.drawable.row_3_col_1;
    public static final int row_3_col_2 = R.drawable.row_3_col_2;
    public static final int row_3_col_3 = R.drawable.row_3_col_3;
    public static final int row_3_col_4 = R.drawable.row_3_col_4;
    public static final int row_3_col_5 = R.drawable.row_3_col_5;
    public static final int row_4_col_1 = R.drawable.row_4_col_1;
    public static final int row_4_col_2 = R.drawable.row_4_col_2;
    /**
     * The thumb and speaker aliases here repeat the ids of the earlier fields, so either name can
     * be used.
     */
    public static final int speakIcon = R.drawable.ic_speaker;
    public static final int thumbDown = R.drawable.ic_thumb_down;
    public static final int thumbDownIcon = R.drawable.ic_thumb_down;
    public static final int thumbUp = R.drawable.ic_thumb_up;
    public static final int thumbUpIcon = R.drawable.ic_thumb_up;
}
