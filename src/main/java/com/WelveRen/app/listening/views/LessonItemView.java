/*
 * Defines a lesson list row that inflates its layout once in the constructor and is filled per
 * lesson by setLesson, which formats the number, length, title, translation and favourite icon.
 */
package com.WelveRen.app.listening.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.WelveRen.app.R;
import com.WelveRen.app.listening.entities.Language;
import com.WelveRen.app.listening.entities.Lesson;
import com.WelveRen.app.listening.helper.Encryption;
import com.WelveRen.app.listening.helper.Utilities;

/**
 * Row view for one lesson, showing its number, decrypted title, its translation, length and
 * favourite state.
 */
public class LessonItemView extends RelativeLayout{
    Context context;

    public LessonItemView(Context context) {
        super(context);
        this.context = context;
        String inflater = Context.LAYOUT_INFLATER_SERVICE;
        LayoutInflater li;
        li = (LayoutInflater)context.getSystemService(inflater);
        li.inflate(R.layout.item_lesson_l, this, true);
    }

    /**
     * no is the row number shown before the title, and lang supplies the translated title for this
     * lesson.
     */
    public void setLesson(Lesson lesson, Language lang, int no) {
        TextView title = (TextView) findViewById(R.id.tvLessonTitle);
        TextView titleTrans = (TextView) findViewById(R.id.tvLessonTitleTrans);

        TextView tvTime = (TextView) findViewById(R.id.tvTime);

        // The lesson length is stored in seconds, so 95 becomes 95000 ms before Utilities formats
        // it for the time label.
        int milliseconds = lesson.getDuration()*1000;
        Utilities u = new Utilities();
        String atime = u.milliSecondsToTimer(milliseconds);
        tvTime.setText(atime);

        String numName = "";
        // Pads one-digit numbers to two characters: 7 gives "07. " and 12 gives "12. " ahead of
        // the decrypted title.
        if(no < 10)
            numName = "0";
        title.setText(numName + no + ". " + Encryption.Companion.decryptDefault(lesson.getTitle()));
        titleTrans.setText(lang.getTranslate(lesson));
        ImageView fav = (ImageView) findViewById(R.id.imgFav);
        // A filled heart marks a favourite lesson and an outline heart marks any other.
        fav.setImageResource(lesson.getFav()?R.drawable.ic_hearthover:R.drawable.ic_heartnormal);
    }
}
