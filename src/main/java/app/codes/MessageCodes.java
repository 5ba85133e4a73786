/*
 * Declares six abstract int accessors that every implementer must provide.
 */
package app.codes;

public interface MessageCodes {

    int getCodeI();

    int getCodeA0();

    int getCodeJ0();

    int getCodeT();

    int getCodeV();

    int getCodeZ();
}
