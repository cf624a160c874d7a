/*
 * Numeric type codes for displayable exam items, plus the type-and-title contract those items
 * implement. ItemKindDef uses source retention only, so it is absent from compiled classes.
 */
package app.exam.node;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface ItemKind {
    int TYPE_TITLE = 1;
    int TYPE_CLOZE = 101;
    int TYPE_READING = 201;
    int TYPE_SORT = 202;
    int TYPE_TRANSLATION = 203;
    int TYPE_SENTENCE_SELECT = 204;
    int TYPE_IMAGE_QUESTION = 301;

    @Retention(RetentionPolicy.SOURCE)
    public @interface ItemKindDef {
    }

    public int getType();

    public String getTitle ();
}
