package json

/** The JSON name of a field, as Gson reads and writes it. */
typealias JsonFieldName = com.google.gson.annotations.SerializedName
