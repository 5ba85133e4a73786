/*
 * Builds an operation code by appending NameGenerator.generate(6) to the current time in
 * milliseconds and passing the string through Md5Util.md5.
 */
package app.util3;

import app.audio.NameGenerator;

import kotlin.jvm.internal.Intrinsics;

import hashing.Md5Util;

public final class OpCodeGenerator {
    public static final OpCodeGenerator instance = new OpCodeGenerator();
    private static final String TAG = "OpCodeUtil";

    private OpCodeGenerator() {}

    public final String generate() {
        String opCode = System.currentTimeMillis() + NameGenerator.INSTANCE.generate(6);
        String create = Md5Util.md5(opCode);
        Intrinsics.checkNotNullExpressionValue(create, "create(opCode)");
        return create;
    }
}
