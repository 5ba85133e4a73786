package app.util2;

public class ClassNameUtils {

    // Returns the part after the last dot, or "unknown" when the name has no dot.
    public static String lastSegment(String fullClassName){
        // Splitting on an escaped dot yields one element when there is no dot, so a plain name
        // such as "Foo" falls through to "unknown". A null argument throws on trim().
        String[] splitArray = fullClassName.trim().split("\\.");
        if (splitArray.length >= 2) {
            return splitArray[splitArray.length-1];
        }
        return "unknown";
    }
}
