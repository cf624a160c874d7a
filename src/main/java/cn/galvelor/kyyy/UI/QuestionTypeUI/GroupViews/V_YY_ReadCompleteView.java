/*
 * Adds only the inflation constructor, so the base class alone stores the item and wires its
 * submit button.
 */
package cn.galvelor.kyyy.UI.QuestionTypeUI.GroupViews;

import android.content.Context;
import android.util.AttributeSet;

import cn.galvelor.kyyy.UI.QuestionTypeUI.PagerItemViewInterface;

// 作完型的位置
public class V_YY_ReadCompleteView extends PagerItemViewInterface {

    public V_YY_ReadCompleteView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

}
