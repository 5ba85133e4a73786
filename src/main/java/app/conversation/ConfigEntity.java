/*
 * Holds a label, a hint, a description and an int type code, all mutable through setters. The
 * constructor starts the text fields empty and sets the type to the code of ProgressState.Default.
 */
package app.conversation;

import androidx.annotation.NonNull;
import app.status.ProgressState;

public final class ConfigEntity {
    private String label;
    private String hint;
    private String description;
    private int type;

    public ConfigEntity() {
        this.label = "";
        this.hint = "";
        this.description = "";
        // Because the type comes from ProgressState.Default at construction, an entity that never
        // calls setType reports the Default state's code.
        this.type = ProgressState.Default.getCode();
    }


    @NonNull
    public String getHint() {
        return hint;
    }

    @NonNull
    public String getLabel() {
        return label;
    }

    @NonNull
    public String getDescription() {
        return description;
    }

    /**
     * 类型
     */
    public int getType() {
        return type;
    }

    public void setHint(@NonNull String content) {
        this.hint = content;
    }

    public void setLabel(@NonNull String temp) {
        this.label = temp;
    }

    public void setDescription(@NonNull String code) {
        this.description = code;
    }

    public void setType(int type) {
        this.type = type;
    }
}
