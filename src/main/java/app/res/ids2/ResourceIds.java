/*
 * Holds two kinds of fixed data as public static final members of one final class: int constants
 * with hex values from 0x0 to 0x42, and int arrays of larger numbers. No method reads, checks or
 * links them, so any pairing of a constant with an array happens in the code that uses them. In an
 * expression like attrSetPair[indexX1], the constant gives an entry only when it is below that
 * array's length. The int constants are constant variables whose values are fixed when callers
 * compile, while each array is created once when the class is initialized and read at run time.
 * Nothing here depends on call order.
 */
package app.res.ids2;

/**
 * Declares no constructor, so Java supplies a public no-argument one. An instance carries no state
 * because every member is static, and final only blocks subclassing.
 */
public final class ResourceIds {

  /**
   * Each int constant here is a constant variable under the Java language rules. A class that
   * names one gets the literal value built into its own code, so changing a value here reaches
   * that class only after it is recompiled. The same rule lets these names serve as switch case
   * labels. Two names with one value, such as indexA0 and indexA9 (both 0xa, ten), cannot label
   * cases in the same switch, because that is a duplicate label.
   */
  public static final int indexA0 = 0xa;
  /**
   * indexA1 is 0x27, 39, and indexda further down also holds 0x27. A value read back at run time
   * therefore does not show which name produced it.
   */
  public static final int indexA1 = 0x27;
  public static final int indexA3 = 0x5;
  /**
   * indexA5 and indexA7 both hold 0x3. The constants are declared in character order of their
   * names, capitals before lower case, not in order of value, so finding every name for a value
   * means scanning the whole list.
   */
  public static final int indexA5 = 0x3;
  public static final int indexA6 = 0xd;
  public static final int indexA7 = 0x3;
  public static final int indexA8 = 0x1;
  public static final int indexA9 = 0xa;
  /**
   * indexAa is 0x40, 64. As a position it is in bounds only for an array of at least 65 entries.
   * Of the arrays below, attrSetDialog (127), attrSetFont (124), attrSetMargin (122), attrSetGrid
   * (115), attrSetStroke (76) and attrSetCheck (67) meet that; any shorter array throws
   * ArrayIndexOutOfBoundsException.
   */
  public static final int indexAa = 0x40;
  public static final int indexB0 = 0xb;
  public static final int indexB1 = 0x28;
  /**
   * Names ending in 4 climb by one per letter from here: indexB4 0x0, indexC4 0x1, up to indexK4
   * 0x9, then back to 0x0 at indexM4. Gaps and restarts like this recur, as at indexU4 0xb right
   * after indexT4 0x7, so neighbouring names need not hold neighbouring values.
   */
  public static final int indexB4 = 0x0;
  public static final int indexB5 = 0x4;
  public static final int indexB6 = 0xe;
  public static final int indexB7 = 0x4;
  public static final int indexB8 = 0x2;
  public static final int indexB9 = 0xb;
  /**
   * indexBa is 0x41, 65, which fits the same six long arrays as indexAa, since each has at least
   * 66 entries.
   */
  public static final int indexBa = 0x41;
  public static final int indexC0 = 0xc;
  public static final int indexC1 = 0x29;
  public static final int indexC4 = 0x1;
  public static final int indexC6 = 0xf;
  public static final int indexC7 = 0x5;
  public static final int indexC8 = 0x3;
  public static final int indexC9 = 0xc;
  /**
   * indexCa, 0x42 or 66, is the largest value among these constants, and 0x0 is the smallest. Only
   * arrays of 67 or more entries accept it as a position. attrSetCheck has exactly 67, so
   * attrSetCheck[indexCa] is its last entry, 2130970118, and attrSetCheck[indexCa + 1] is out of
   * bounds.
   */
  public static final int indexCa = 0x42;
  public static final int indexD0 = 0xd;
  public static final int indexD4 = 0x2;
  public static final int indexD6 = 0x10;
  public static final int indexD7 = 0x6;
  public static final int indexD8 = 0x4;
  public static final int indexD9 = 0xd;
  /**
   * indexE is 0x0, the first position of an array, and it is in bounds for every array here except
   * attrSetEmpty, whose length is 0.
   */
  public static final int indexE = 0x0;
  public static final int indexE0 = 0xe;
  public static final int indexE1 = 0x0;
  public static final int indexE4 = 0x3;
  public static final int indexE6 = 0x11;
  /**
   * indexE7 jumps from indexD7's 0x6 to 0x9, and no name in this run holds 0x7 or 0x8. indexH7
   * then restarts at 0x0, so adding one to a value does not lead to the next name.
   */
  public static final int indexE7 = 0x9;
  public static final int indexE8 = 0x5;
  public static final int indexE9 = 0xe;
  public static final int indexEa = 0x0;
  public static final int indexF = 0x1;
  public static final int indexF0 = 0xf;
  public static final int indexF1 = 0x1;
  public static final int indexF4 = 0x4;
  public static final int indexF6 = 0x12;
  public static final int indexF7 = 0xa;
  public static final int indexF8 = 0x6;
  public static final int indexF9 = 0xf;
  public static final int indexFa = 0x1;
  public static final int indexG = 0x2;
  public static final int indexG0 = 0x10;
  public static final int indexG1 = 0x2;
  public static final int indexG4 = 0x5;
  public static final int indexG6 = 0x13;
  public static final int indexG8 = 0x7;
  public static final int indexG9 = 0x10;
  public static final int indexGa = 0x2;
  public static final int indexH = 0x3;
  public static final int indexH0 = 0x11;
  public static final int indexH1 = 0x3;
  public static final int indexH4 = 0x6;
  public static final int indexH6 = 0x14;
  public static final int indexH7 = 0x0;
  public static final int indexH8 = 0x8;
  public static final int indexH9 = 0x11;
  public static final int indexI = 0x4;
  public static final int indexI0 = 0x12;
  public static final int indexI1 = 0x4;
  public static final int indexI4 = 0x7;
  public static final int indexI6 = 0x15;
  public static final int indexI7 = 0x2;
  public static final int indexI8 = 0x9;
  public static final int indexI9 = 0x12;
  public static final int indexJ = 0x5;
  public static final int indexJ0 = 0x13;
  public static final int indexJ1 = 0x5;
  public static final int indexJ2 = 0x0;
  public static final int indexJ4 = 0x8;
  public static final int indexJ6 = 0x16;
  public static final int indexJ7 = 0x3;
  public static final int indexJ8 = 0xa;
  public static final int indexJ9 = 0x13;
  public static final int indexJa = 0x0;
  public static final int indexK = 0x6;
  public static final int indexK0 = 0x14;
  public static final int indexK1 = 0x6;
  public static final int indexK2 = 0x2;
  public static final int indexK3 = 0x0;
  public static final int indexK4 = 0x9;
  public static final int indexK6 = 0x17;
  public static final int indexK7 = 0x4;
  public static final int indexK8 = 0xb;
  public static final int indexK9 = 0x14;
  public static final int indexKa = 0x1;
  public static final int indexL = 0x7;
  public static final int indexL2 = 0x3;
  public static final int indexL3 = 0x1;
  public static final int indexL6 = 0x18;
  public static final int indexL7 = 0x5;
  public static final int indexL8 = 0xc;
  public static final int indexL9 = 0x15;
  public static final int indexLa = 0x2;
  public static final int indexM = 0x8;
  /**
   * indexM1 is 0x0, one of many names that share zero, together with indexE, indexE1, indexH7 and
   * others.
   */
  public static final int indexM1 = 0x0;
  public static final int indexM2 = 0x4;
  public static final int indexM4 = 0x0;
  public static final int indexM5 = 0x0;
  public static final int indexM6 = 0x19;
  public static final int indexM7 = 0x6;
  public static final int indexM8 = 0xd;
  public static final int indexM9 = 0x16;
  public static final int indexMa = 0x3;
  public static final int indexN = 0x9;
  public static final int indexN0 = 0x3;
  public static final int indexN1 = 0x1;
  public static final int indexN2 = 0x5;
  public static final int indexN4 = 0x1;
  public static final int indexN5 = 0x1;
  public static final int indexN6 = 0x1a;
  public static final int indexN7 = 0x7;
  public static final int indexN8 = 0xe;
  public static final int indexN9 = 0x17;
  public static final int indexNa = 0x4;
  public static final int indexO = 0xa;
  public static final int indexO1 = 0x2;
  public static final int indexO4 = 0x2;
  public static final int indexO5 = 0x2;
  public static final int indexO6 = 0x1b;
  public static final int indexO7 = 0x8;
  public static final int indexO8 = 0xf;
  public static final int indexO9 = 0x18;
  public static final int indexOa = 0x5;
  public static final int indexP = 0xb;
  public static final int indexP0 = 0x0;
  public static final int indexP2 = 0x0;
  public static final int indexP4 = 0x3;
  public static final int indexP5 = 0x3;
  /**
   * indexP6 is 0x1e (30), right after indexO6 at 0x1b (27), so 28 and 29 have no name in this run,
   * which ends at indexT6 0x22 (34).
   */
  public static final int indexP6 = 0x1e;
  public static final int indexP7 = 0x9;
  public static final int indexP8 = 0x10;
  public static final int indexP9 = 0x19;
  public static final int indexPa = 0x6;
  public static final int indexQ0 = 0x1;
  public static final int indexQ1 = 0x0;
  public static final int indexQ2 = 0x1;
  public static final int indexQ3 = 0x0;
  public static final int indexQ4 = 0x4;
  public static final int indexQ5 = 0x4;
  public static final int indexQ6 = 0x1f;
  public static final int indexQ7 = 0xa;
  public static final int indexQ8 = 0x11;
  public static final int indexQ9 = 0x1a;
  public static final int indexQa = 0x7;
  public static final int indexR = 0x1;
  public static final int indexR0 = 0x3;
  public static final int indexR1 = 0x1;
  public static final int indexR3 = 0x1;
  public static final int indexR4 = 0x5;
  public static final int indexR6 = 0x20;
  public static final int indexR7 = 0xb;
  public static final int indexR8 = 0x12;
  public static final int indexR9 = 0x1b;
  public static final int indexS = 0x2;
  public static final int indexS0 = 0x4;
  public static final int indexS2 = 0x0;
  public static final int indexS3 = 0x2;
  public static final int indexS4 = 0x6;
  public static final int indexS5 = 0x0;
  public static final int indexS6 = 0x21;
  public static final int indexS7 = 0xc;
  public static final int indexS8 = 0x13;
  public static final int indexS9 = 0x1c;
  public static final int indexT = 0x3;
  public static final int indexT0 = 0x5;
  public static final int indexT1 = 0x0;
  public static final int indexT2 = 0x1;
  public static final int indexT4 = 0x7;
  public static final int indexT5 = 0x1;
  public static final int indexT6 = 0x22;
  public static final int indexT7 = 0xd;
  public static final int indexT8 = 0x14;
  public static final int indexT9 = 0x1d;
  public static final int indexU = 0x4;
  public static final int indexU0 = 0x6;
  public static final int indexU1 = 0x1;
  public static final int indexU2 = 0x2;
  public static final int indexU3 = 0x0;
  public static final int indexU4 = 0xb;
  public static final int indexU5 = 0x2;
  public static final int indexU7 = 0xe;
  public static final int indexU8 = 0x15;
  public static final int indexU9 = 0x1e;
  public static final int indexV = 0x5;
  public static final int indexV0 = 0x7;
  public static final int indexV1 = 0x2;
  public static final int indexV2 = 0x3;
  public static final int indexV3 = 0x1;
  public static final int indexV4 = 0xc;
  public static final int indexV5 = 0x3;
  public static final int indexV7 = 0xf;
  public static final int indexV8 = 0x16;
  public static final int indexV9 = 0x1f;
  public static final int indexW = 0x6;
  public static final int indexW0 = 0x8;
  public static final int indexW2 = 0x4;
  public static final int indexW3 = 0x2;
  public static final int indexW5 = 0x4;
  public static final int indexW7 = 0x10;
  public static final int indexW8 = 0x17;
  public static final int indexW9 = 0x20;
  public static final int indexX = 0x7;
  public static final int indexX0 = 0x9;
  public static final int indexX1 = 0x0;
  public static final int indexX2 = 0x5;
  public static final int indexX3 = 0x3;
  public static final int indexX4 = 0x0;
  public static final int indexX5 = 0x5;
  public static final int indexX7 = 0x11;
  public static final int indexX8 = 0x18;
  public static final int indexX9 = 0x21;
  public static final int indexY = 0x8;
  public static final int indexY0 = 0xa;
  public static final int indexY1 = 0x1;
  public static final int indexY2 = 0x6;
  public static final int indexY3 = 0x4;
  public static final int indexY4 = 0x1;
  public static final int indexY5 = 0x6;
  public static final int indexY7 = 0x12;
  public static final int indexY8 = 0x19;
  public static final int indexY9 = 0x22;
  public static final int indexZ0 = 0xb;
  public static final int indexZ1 = 0x2;
  public static final int indexZ2 = 0x7;
  public static final int indexZ3 = 0x5;
  public static final int indexZ4 = 0x2;
  public static final int indexZ5 = 0x7;
  public static final int indexZ7 = 0x13;
  /**
   * Names ending in 9 run without a break from indexA9 at 0xa (10) to indexZ9 at 0x23 (35), one
   * step per capital letter, which makes 26 values. The lower-case run restarts at indexa9 with
   * 0x0.
   */
  public static final int indexZ9 = 0x23;
  /**
   * Lower-case names follow every capital name because the list keeps character-code order, in
   * which 'Z' comes before 'a'. indexa0 restarts at 0x0, while indexZ0 holds 0xb.
   */
  public static final int indexa0 = 0x0;
  public static final int indexa1 = 0xc;
  public static final int indexa2 = 0x3;
  public static final int indexa3 = 0x8;
  public static final int indexa4 = 0x6;
  public static final int indexa6 = 0x8;
  public static final int indexa7 = 0x0;
  public static final int indexa8 = 0x14;
  public static final int indexa9 = 0x0;
  /**
   * Names ending in a climb one step per letter from indexaa at 0x24 (36) to indexua at 0x38 (56).
   * After indexza the run goes on to indexAa 0x40, indexBa 0x41 and indexCa 0x42, which sit at the
   * top of the list because of name order.
   */
  public static final int indexaa = 0x24;
  public static final int indexb0 = 0x1;
  public static final int indexb1 = 0xd;
  public static final int indexb2 = 0x4;
  public static final int indexb3 = 0x9;
  public static final int indexb4 = 0x7;
  public static final int indexb5 = 0x0;
  public static final int indexb6 = 0x9;
  public static final int indexb8 = 0x15;
  public static final int indexb9 = 0x1;
  public static final int indexba = 0x25;
  public static final int indexc0 = 0x2;
  public static final int indexc1 = 0xe;
  public static final int indexc2 = 0x5;
  public static final int indexc3 = 0xa;
  public static final int indexc4 = 0x8;
  public static final int indexc5 = 0x1;
  public static final int indexc6 = 0xa;
  public static final int indexc7 = 0x0;
  public static final int indexc9 = 0x2;
  public static final int indexca = 0x26;
  public static final int indexd0 = 0x3;
  public static final int indexd1 = 0xf;
  public static final int indexd2 = 0x6;
  public static final int indexd3 = 0xb;
  public static final int indexd4 = 0x9;
  public static final int indexd5 = 0x2;
  public static final int indexd6 = 0xb;
  public static final int indexd7 = 0x1;
  public static final int indexd9 = 0x3;
  public static final int indexda = 0x27;
  public static final int indexe0 = 0x4;
  public static final int indexe1 = 0x10;
  public static final int indexe2 = 0x7;
  public static final int indexe3 = 0xc;
  public static final int indexe4 = 0xa;
  public static final int indexe5 = 0x3;
  public static final int indexe6 = 0xc;
  public static final int indexe8 = 0x0;
  public static final int indexe9 = 0x4;
  public static final int indexea = 0x28;
  public static final int indexf0 = 0x5;
  public static final int indexf1 = 0x11;
  public static final int indexf2 = 0x8;
  public static final int indexf3 = 0xf;
  public static final int indexf4 = 0xb;
  public static final int indexf6 = 0xd;
  public static final int indexf8 = 0x1;
  public static final int indexf9 = 0x5;
  public static final int indexfa = 0x29;
  public static final int indexg0 = 0x6;
  public static final int indexg1 = 0x12;
  public static final int indexg2 = 0x9;
  public static final int indexg3 = 0x10;
  public static final int indexg4 = 0xc;
  public static final int indexg5 = 0x0;
  public static final int indexg8 = 0x2;
  public static final int indexg9 = 0x6;
  public static final int indexga = 0x2a;
  public static final int indexh0 = 0x7;
  public static final int indexh1 = 0x13;
  public static final int indexh2 = 0xa;
  public static final int indexh4 = 0xd;
  public static final int indexh5 = 0x1;
  public static final int indexh6 = 0x0;
  public static final int indexh7 = 0x0;
  public static final int indexh8 = 0x3;
  public static final int indexh9 = 0x7;
  public static final int indexha = 0x2b;
  public static final int indexi0 = 0x8;
  public static final int indexi1 = 0x14;
  public static final int indexi2 = 0xb;
  public static final int indexi3 = 0x0;
  public static final int indexi4 = 0xe;
  public static final int indexi6 = 0x1;
  public static final int indexi8 = 0x4;
  public static final int indexi9 = 0x8;
  public static final int indexia = 0x2c;
  public static final int indexj0 = 0x9;
  public static final int indexj1 = 0x15;
  public static final int indexj2 = 0xc;
  public static final int indexj4 = 0xf;
  public static final int indexj5 = 0x0;
  public static final int indexj6 = 0x2;
  public static final int indexj7 = 0x0;
  public static final int indexj8 = 0x5;
  public static final int indexj9 = 0x9;
  public static final int indexja = 0x2d;
  public static final int indexk0 = 0xa;
  public static final int indexk1 = 0x16;
  public static final int indexk2 = 0xd;
  public static final int indexk3 = 0x0;
  public static final int indexk4 = 0x10;
  public static final int indexk5 = 0x1;
  public static final int indexk6 = 0x3;
  public static final int indexk8 = 0x6;
  public static final int indexk9 = 0xa;
  public static final int indexka = 0x2e;
  /**
   * Names with no trailing digit or a form runs of their own: indexl 0x0 up to indexs 0x7, then
   * indexv 0x0 up to indexx 0x2. The capital ones run the same way, from indexE 0x0 to indexP 0xb
   * and again from indexR 0x1 to indexY 0x8.
   */
  public static final int indexl = 0x0;
  public static final int indexl0 = 0xb;
  public static final int indexl1 = 0x17;
  public static final int indexl2 = 0xe;
  public static final int indexl3 = 0x1;
  public static final int indexl4 = 0x13;
  public static final int indexl6 = 0x4;
  public static final int indexl8 = 0x7;
  public static final int indexl9 = 0xc;
  public static final int indexla = 0x2f;
  public static final int indexm = 0x1;
  public static final int indexm1 = 0x18;
  public static final int indexm2 = 0xf;
  public static final int indexm4 = 0x14;
  public static final int indexm5 = 0x0;
  public static final int indexm7 = 0x0;
  public static final int indexm9 = 0xe;
  public static final int indexma = 0x30;
  public static final int indexn = 0x2;
  public static final int indexn0 = 0x0;
  public static final int indexn1 = 0x19;
  public static final int indexn2 = 0x10;
  public static final int indexn5 = 0x1;
  public static final int indexn6 = 0x0;
  public static final int indexn7 = 0x1;
  public static final int indexna = 0x31;
  public static final int indexo = 0x3;
  public static final int indexo0 = 0x1;
  public static final int indexo1 = 0x1a;
  public static final int indexo2 = 0x11;
  public static final int indexo4 = 0x0;
  public static final int indexo5 = 0x2;
  public static final int indexo6 = 0x1;
  public static final int indexo7 = 0x2;
  public static final int indexo9 = 0x0;
  public static final int indexoa = 0x32;
  public static final int indexp = 0x4;
  public static final int indexp1 = 0x1b;
  public static final int indexp2 = 0x12;
  public static final int indexp3 = 0x0;
  public static final int indexp4 = 0x1;
  public static final int indexp6 = 0x2;
  public static final int indexp7 = 0x3;
  public static final int indexpa = 0x33;
  public static final int indexq = 0x5;
  public static final int indexq0 = 0x0;
  public static final int indexq1 = 0x1c;
  public static final int indexq2 = 0x13;
  public static final int indexq3 = 0x1;
  public static final int indexq4 = 0x2;
  public static final int indexq5 = 0x0;
  public static final int indexq6 = 0x3;
  public static final int indexq7 = 0x4;
  public static final int indexq9 = 0x0;
  public static final int indexqa = 0x34;
  public static final int indexr = 0x6;
  public static final int indexr0 = 0x1;
  public static final int indexr1 = 0x1d;
  public static final int indexr2 = 0x14;
  public static final int indexr3 = 0x2;
  public static final int indexr5 = 0x1;
  public static final int indexr6 = 0x4;
  public static final int indexr7 = 0x5;
  public static final int indexr9 = 0x1;
  public static final int indexra = 0x35;
  public static final int indexs = 0x7;
  public static final int indexs0 = 0x2;
  public static final int indexs1 = 0x1e;
  public static final int indexs2 = 0x15;
  public static final int indexs4 = 0x1;
  public static final int indexs5 = 0x2;
  public static final int indexs6 = 0x5;
  public static final int indexs7 = 0x6;
  public static final int indexs9 = 0x2;
  public static final int indexsa = 0x36;
  public static final int indext0 = 0x3;
  public static final int indext1 = 0x1f;
  public static final int indext2 = 0x16;
  public static final int indext4 = 0x2;
  public static final int indext6 = 0x6;
  public static final int indext7 = 0x7;
  public static final int indext8 = 0x0;
  public static final int indext9 = 0x3;
  public static final int indexta = 0x37;
  public static final int indexu0 = 0x4;
  public static final int indexu1 = 0x20;
  public static final int indexu4 = 0x3;
  public static final int indexu5 = 0x0;
  public static final int indexu6 = 0x7;
  public static final int indexu7 = 0x8;
  public static final int indexu9 = 0x4;
  public static final int indexua = 0x38;
  public static final int indexv = 0x0;
  public static final int indexv0 = 0x5;
  public static final int indexv1 = 0x21;
  public static final int indexv2 = 0x0;
  public static final int indexv4 = 0x4;
  public static final int indexv5 = 0x1;
  public static final int indexv6 = 0x8;
  public static final int indexv7 = 0x9;
  public static final int indexv8 = 0x0;
  public static final int indexv9 = 0x5;
  /**
   * indexva is 0x3b (59) and follows indexua 0x38 (56), so 57 and 58 have no name in this run.
   */
  public static final int indexva = 0x3b;
  public static final int indexw = 0x1;
  public static final int indexw0 = 0x6;
  public static final int indexw1 = 0x22;
  public static final int indexw2 = 0x1;
  public static final int indexw4 = 0x6;
  public static final int indexw6 = 0x9;
  public static final int indexw8 = 0x1;
  public static final int indexw9 = 0x6;
  public static final int indexwa = 0x3c;
  public static final int indexx = 0x2;
  public static final int indexx0 = 0x7;
  public static final int indexx1 = 0x23;
  public static final int indexx4 = 0x7;
  public static final int indexx5 = 0x0;
  public static final int indexx6 = 0xa;
  public static final int indexx7 = 0x0;
  public static final int indexx8 = 0x2;
  public static final int indexx9 = 0x7;
  public static final int indexxa = 0x3d;
  public static final int indexy0 = 0x8;
  public static final int indexy1 = 0x24;
  public static final int indexy3 = 0x3;
  public static final int indexy4 = 0x8;
  public static final int indexy5 = 0x1;
  public static final int indexy6 = 0xb;
  public static final int indexy7 = 0x1;
  public static final int indexy9 = 0x8;
  public static final int indexya = 0x3e;
  public static final int indexz0 = 0x9;
  public static final int indexz1 = 0x25;
  public static final int indexz3 = 0x4;
  public static final int indexz4 = 0x9;
  public static final int indexz5 = 0x2;
  public static final int indexz6 = 0xc;
  public static final int indexz7 = 0x2;
  public static final int indexz8 = 0x0;
  public static final int indexz9 = 0x9;
  /**
   * indexza is 0x3f, 63, the last declared constant but not the largest. The run continues in
   * value through indexAa, indexBa and indexCa, declared at the top.
   */
  public static final int indexza = 0x3f;
  /**
   * Unlike the constants, an array field is not a constant variable. Each array is created when
   * the class is initialized and read by callers at run time, so edits to its entries reach
   * callers without recompiling them. Every entry falls in one of two bands, one near 16.8 million
   * and one near 2.13 billion, and all are below Integer.MAX_VALUE, 2147483647, so each fits in an
   * int. This array has 29 entries, all in the upper band and in ascending order. attrSetMain[12]
   * is 2130969080, the single value of attrSetElevation.
   */
  public static final int[] attrSetMain = {
      2130968663,
      2130968670,
      2130968671,
      2130968894,
      2130968895,
      2130968896,
      2130968897,
      2130968898,
      2130968899,
      2130969011,
      2130969042,
      2130969043,
      2130969080,
      2130969219,
      2130969226,
      2130969267,
      2130969268,
      2130969272,
      2130969305,
      2130969331,
      2130969485,
      2130969654,
      2130969728,
      2130969748,
      2130969749,
      2130970110,
      2130970114,
      2130970254,
      2130970267,
  };
  /**
   * Holds one entry, 16842931. The same value opens attrSetPopup, attrSetFooter and attrSetClip,
   * so that entry alone does not tell these arrays apart.
   */
  public static final int[] attrSetSingle = {
      16842931,
  };
  /**
   * Holds only 16843071, so position 0 is its only valid index. The same value sits first in
   * attrSetToolbar and also appears inside attrSetFont, attrSetGrid, attrSetMargin, attrSetSegment
   * and attrSetCheck.
   */
  public static final int[] attrSetFlag = {
      16843071,
  };
  /**
   * A zero-length array. A for-each loop over it runs no iterations and its length reads 0, but
   * any indexing, even with indexE (0x0), throws ArrayIndexOutOfBoundsException. It is a separate
   * object, so == against any other empty array is false.
   */
  public static final int[] attrSetEmpty = {};
  /**
   * Six entries. Five of them, 2130968663, 2130968670, 2130969219, 2130970114 and 2130970267, are
   * also in attrSetMain. The one that is not, 2130968829, is at position 2, where attrSetMain
   * holds 2130968671 instead.
   */
  public static final int[] attrSetShort = {
      2130968663,
      2130968670,
      2130968829,
      2130969219,
      2130970114,
      2130970267,
  };
  /**
   * Two entries, so only positions 0 and 1 are valid. attrSetPair[indexX1] (0x0) gives 2130969122,
   * while attrSetPair[indexB8] (0x2) is already out of bounds.
   */
  public static final int[] attrSetPair = {
      2130969122,
      2130969311,
  };
  /**
   * Eight entries: one lower-band value, 16842994, followed by seven upper-band ones. The smaller
   * band comes first here, as it also does in attrSetWide, attrSetView and attrSetDialog.
   */
  public static final int[] attrSetList = {
      16842994,
      2130968732,
      2130968733,
      2130969471,
      2130969472,
      2130969643,
      2130969964,
      2130969993,
  };
  /**
   * Six lower-band entries, the same values in the same order as attrSetLocation further down.
   * They are still two separate arrays: attrSetColor == attrSetLocation is false while
   * Arrays.equals on them is true, and a write to an element of one leaves the other unchanged.
   */
  public static final int[] attrSetColor = {
      16843036,
      16843156,
      16843157,
      16843158,
      16843532,
      16843533,
  };
  /**
   * Holds 16842960 and 16843161. attrSetQuad begins with 16843161 at position 0 rather than 1, and
   * attrSetInput holds that value alone.
   */
  public static final int[] attrSetSmall = {
      16842960,
      16843161,
  };
  public static final int[] attrSetQuad = {
      16843161,
      16843849,
      16843850,
      16843851,
  };
  /**
   * Three lower-band entries and then five upper-band ones, so the first upper-band value,
   * 2130969080, sits at position 3.
   */
  public static final int[] attrSetWide = {
      16842964,
      16843919,
      16844096,
      2130969080,
      2130969123,
      2130969460,
      2130969461,
      2130970098,
  };
  /**
   * Four upper-band entries. They skip 2130970094, between 2130970093 and 2130970095; that value
   * appears in attrSetCollapse instead.
   */
  public static final int[] attrSetTheme = {
      2130970092,
      2130970093,
      2130970095,
      2130970096,
  };
  /**
   * Three consecutive values, so attrSetText[i] equals 2130969452 + i for i from 0 to 2. With i =
   * 2 that gives 2130969454.
   */
  public static final int[] attrSetText = {
      2130969452,
      2130969453,
      2130969454,
  };
  public static final int[] attrSetIcon = {
      16843033,
      2130970026,
      2130970252,
      2130970253,
  };
  /**
   * One lower-band entry followed by the consecutive run 2130970246 to 2130970248. The lower
   * value, 16843074, is also at position 2 of attrSetAppearance.
   */
  public static final int[] attrSetLayout = {
      16843074,
      2130970246,
      2130970247,
      2130970248,
  };
  /**
   * Seven lower-band entries. Its first, 16842804, also opens attrSetView, attrSetPreference,
   * attrSetRadio, attrSetSegment and attrSetValue.
   */
  public static final int[] attrSetBorder = {
      16842804,
      16843117,
      16843118,
      16843119,
      16843120,
      16843666,
      16843667,
  };
  /**
   * 22 entries. Values shared with attrSetAction sit at different positions: 2130969187 is
   * attrSetView[16] but attrSetAction[12], so a position found in one array cannot be reused on
   * the other. The run 2130969057 to 2130969065 skips 2130969061, which appears in attrSetStyle.
   */
  public static final int[] attrSetView = {
      16842804,
      2130968654,
      2130968655,
      2130968656,
      2130968657,
      2130968658,
      2130969057,
      2130969058,
      2130969059,
      2130969060,
      2130969062,
      2130969063,
      2130969064,
      2130969065,
      2130969084,
      2130969155,
      2130969187,
      2130969196,
      2130969366,
      2130969463,
      2130970167,
      2130970222,
  };
  /**
   * 127 entries, the longest array here: two lower-band values, then 125 upper-band ones in
   * ascending order. Because every index constant stops at 0x42 (66), each one is in bounds for
   * this array. Its run 2130968580 to 2130968612 lacks only 2130968593, which appears in
   * attrSetOption.
   */
  public static final int[] attrSetDialog = {
      16842839,
      16842926,
      2130968580,
      2130968581,
      2130968582,
      2130968583,
      2130968584,
      2130968585,
      2130968586,
      2130968587,
      2130968588,
      2130968589,
      2130968590,
      2130968591,
      2130968592,
      2130968594,
      2130968595,
      2130968596,
      2130968597,
      2130968598,
      2130968599,
      2130968600,
      2130968601,
      2130968602,
      2130968603,
      2130968604,
      2130968605,
      2130968606,
      2130968607,
      2130968608,
      2130968609,
      2130968610,
      2130968611,
      2130968612,
      2130968617,
      2130968623,
      2130968624,
      2130968625,
      2130968626,
      2130968653,
      2130968701,
      2130968725,
      2130968726,
      2130968727,
      2130968728,
      2130968729,
      2130968735,
      2130968736,
      2130968773,
      2130968783,
      2130968843,
      2130968844,
      2130968845,
      2130968847,
      2130968848,
      2130968849,
      2130968850,
      2130968867,
      2130968869,
      2130968880,
      2130968909,
      2130969032,
      2130969037,
      2130969038,
      2130969045,
      2130969050,
      2130969069,
      2130969070,
      2130969075,
      2130969076,
      2130969078,
      2130969267,
      2130969297,
      2130969467,
      2130969468,
      2130969469,
      2130969470,
      2130969473,
      2130969474,
      2130969475,
      2130969476,
      2130969477,
      2130969478,
      2130969479,
      2130969480,
      2130969481,
      2130969687,
      2130969688,
      2130969689,
      2130969727,
      2130969729,
      2130969803,
      2130969807,
      2130969808,
      2130969809,
      2130969868,
      2130969873,
      2130969876,
      2130969877,
      2130970006,
      2130970007,
      2130970129,
      2130970190,
      2130970192,
      2130970193,
      2130970194,
      2130970196,
      2130970197,
      2130970198,
      2130970199,
      2130970210,
      2130970211,
      2130970305,
      2130970306,
      2130970308,
      2130970309,
      2130970377,
      2130970444,
      2130970445,
      2130970446,
      2130970447,
      2130970448,
      2130970449,
      2130970450,
      2130970451,
      2130970452,
      2130970453,
  };
  public static final int[] attrSetButton = {
      2130968664,
      2130968674,
      2130968675,
      2130968677,
      2130968678,
      2130968679,
      2130969269,
      2130969270,
      2130969575,
      2130969663,
      2130970375,
      2130970376,
  };
  /**
   * Nine entries with one lower-band value, 16843065. The tail 2130970318, 2130970321, 2130970323
   * has gaps, so the entries cannot be rebuilt from a start value and a count.
   */
  public static final int[] attrSetMenu = {
      16843065,
      2130969224,
      2130969306,
      2130969604,
      2130969955,
      2130969957,
      2130970318,
      2130970321,
      2130970323,
  };
  /**
   * Twelve entries ending in 2130969678, 2130969680 and 2130969681 at positions 9 to 11.
   * attrSetFade holds the same three at positions 3 to 5, and attrSetSpinner at 16 to 18.
   */
  public static final int[] attrSetTab = {
      2130968672,
      2130969080,
      2130969140,
      2130969141,
      2130969142,
      2130969143,
      2130969144,
      2130969227,
      2130969653,
      2130969678,
      2130969680,
      2130969681,
  };
  public static final int[] attrSetDivider = {
      16843072,
      2130969325,
  };
  /**
   * 22 entries. Positions 13 to 19 hold the seven values of attrSetFade in the same order, so
   * attrSetSpinner[13 + i] equals attrSetFade[i] for i from 0 to 6; with i = 3 both give
   * 2130969678. It ends with 2130969886 and 2130969889, the two values of attrSetTag.
   */
  public static final int[] attrSetSpinner = {
      16843039,
      16843040,
      16843840,
      2130968672,
      2130968688,
      2130968689,
      2130968690,
      2130968691,
      2130968692,
      2130968694,
      2130968695,
      2130968696,
      2130969210,
      2130969531,
      2130969532,
      2130969533,
      2130969678,
      2130969680,
      2130969681,
      2130969684,
      2130969886,
      2130969889,
  };
  public static final int[] attrSetBadge = {
      2130968630,
  };
  /**
   * 13 entries, with the lower-band values 16843071 and 16843072 first. attrSetWindow shares
   * 2130968900, 2130968901, 2130968903, 2130968904 and 2130968906, and also holds 2130968902 and
   * 2130968905, which this array leaves out.
   */
  public static final int[] attrSetToolbar = {
      16843071,
      16843072,
      2130968748,
      2130968749,
      2130968750,
      2130968752,
      2130968753,
      2130968754,
      2130968900,
      2130968901,
      2130968903,
      2130968904,
      2130968906,
  };
  /**
   * 42 entries: seven lower-band, then 35 upper-band. The two attrSetTag values sit at positions
   * 37 and 38 here but at 20 and 21 in attrSetSpinner, so the same value has a different position
   * in each array.
   */
  public static final int[] attrSetPreference = {
      16842804,
      16842901,
      16842904,
      16842923,
      16843039,
      16843087,
      16843237,
      2130968776,
      2130968777,
      2130968781,
      2130968782,
      2130968784,
      2130968785,
      2130968786,
      2130968788,
      2130968789,
      2130968790,
      2130968791,
      2130968792,
      2130968793,
      2130968794,
      2130968799,
      2130968800,
      2130968801,
      2130968803,
      2130968822,
      2130968823,
      2130968824,
      2130968825,
      2130968826,
      2130968827,
      2130968828,
      2130969099,
      2130969225,
      2130969273,
      2130969278,
      2130969823,
      2130969886,
      2130969889,
      2130969959,
      2130970212,
      2130970227,
  };
  /**
   * Seven entries. Its last value, 2130969996, and 2130969879 also close attrSetBox, whose first
   * entry, 2130968774, is one below this array's first, 2130968775.
   */
  public static final int[] attrSetSwitch = {
      2130968775,
      2130968795,
      2130968796,
      2130968797,
      2130969879,
      2130969994,
      2130969996,
  };
  /**
   * Three entries, 2130969307, 2130969309 and 2130969310. They skip 2130969308, which is in
   * attrSetDrawer instead.
   */
  public static final int[] attrSetSeek = {
      2130969307,
      2130969309,
      2130969310,
  };
  public static final int[] attrSetRating = {
      2130968818,
      2130968821,
  };
  public static final int[] attrSetChip = {
      2130968819,
      2130969563,
      2130969880,
  };
  /**
   * 23 entries with an unbroken run in the middle: attrSetSlider[4 + i] equals 2130969125 + i for
   * i from 0 to 7. With i = 7 that is position 11, holding 2130969132; position 12 then jumps to
   * 2130969139.
   */
  public static final int[] attrSetSlider = {
      2130968834,
      2130968835,
      2130968836,
      2130968907,
      2130969125,
      2130969126,
      2130969127,
      2130969128,
      2130969129,
      2130969130,
      2130969131,
      2130969132,
      2130969139,
      2130969198,
      2130969578,
      2130969858,
      2130969860,
      2130970099,
      2130970254,
      2130970256,
      2130970257,
      2130970264,
      2130970304,
  };
  public static final int[] attrSetProgress = {
      2130969381,
      2130969382,
  };
  /**
   * Five entries: three lower-band values, then the two upper-band values 2130968631 and
   * 2130969355.
   */
  public static final int[] attrSetScroll = {
      16843173,
      16843551,
      16844359,
      2130968631,
      2130969355,
  };
  public static final int[] attrSetCard = {
      16843015,
      2130968730,
      2130968737,
      2130968738,
  };
  /**
   * 124 entries: 27 lower-band, then 97 upper-band. Position 0 is 16842948, which also opens
   * attrSetGrid, attrSetMargin, attrSetStroke and attrSetRepeat and is the only value in
   * attrSetGlyph. These arrays agree at index 0 and differ from index 1 onward; position 1 holds
   * 16842960 here and 16842965 in attrSetGrid.
   */
  public static final int[] attrSetFont = {
      16842948,
      16842960,
      16842972,
      16842996,
      16842997,
      16842999,
      16843000,
      16843001,
      16843002,
      16843039,
      16843040,
      16843071,
      16843072,
      16843551,
      16843552,
      16843553,
      16843554,
      16843555,
      16843556,
      16843557,
      16843558,
      16843559,
      16843560,
      16843701,
      16843702,
      16843770,
      16843840,
      2130968636,
      2130968637,
      2130968683,
      2130968684,
      2130968685,
      2130968768,
      2130968889,
      2130968890,
      2130969056,
      2130969167,
      2130969168,
      2130969169,
      2130969170,
      2130969171,
      2130969172,
      2130969173,
      2130969174,
      2130969175,
      2130969176,
      2130969177,
      2130969178,
      2130969179,
      2130969181,
      2130969182,
      2130969183,
      2130969184,
      2130969185,
      2130969215,
      2130969383,
      2130969384,
      2130969385,
      2130969386,
      2130969387,
      2130969388,
      2130969389,
      2130969390,
      2130969391,
      2130969392,
      2130969393,
      2130969394,
      2130969395,
      2130969396,
      2130969397,
      2130969398,
      2130969399,
      2130969400,
      2130969401,
      2130969402,
      2130969403,
      2130969404,
      2130969405,
      2130969406,
      2130969407,
      2130969408,
      2130969409,
      2130969410,
      2130969411,
      2130969412,
      2130969413,
      2130969414,
      2130969415,
      2130969416,
      2130969417,
      2130969418,
      2130969419,
      2130969420,
      2130969421,
      2130969422,
      2130969423,
      2130969424,
      2130969425,
      2130969426,
      2130969427,
      2130969428,
      2130969430,
      2130969431,
      2130969432,
      2130969433,
      2130969434,
      2130969435,
      2130969436,
      2130969437,
      2130969438,
      2130969449,
      2130969457,
      2130969637,
      2130969638,
      2130969698,
      2130969712,
      2130969721,
      2130969796,
      2130969797,
      2130969798,
      2130970326,
      2130970328,
      2130970330,
      2130970382,
  };
  /**
   * 115 entries. Compared with attrSetFont, it adds 16842965 to 16842969 and 16842998 and leaves
   * out 16843551 to 16843560, so shared values sit at other positions. For example, 2130968683 is
   * attrSetFont[29] but attrSetGrid[25], because this array has 25 lower-band entries.
   */
  public static final int[] attrSetGrid = {
      16842948,
      16842965,
      16842966,
      16842967,
      16842968,
      16842969,
      16842972,
      16842996,
      16842997,
      16842998,
      16842999,
      16843000,
      16843001,
      16843002,
      16843039,
      16843040,
      16843071,
      16843072,
      16843699,
      16843700,
      16843701,
      16843702,
      16843840,
      16844091,
      16844092,
      2130968683,
      2130968684,
      2130968685,
      2130968768,
      2130968808,
      2130968809,
      2130968810,
      2130968811,
      2130968812,
      2130968886,
      2130968889,
      2130968890,
      2130969167,
      2130969168,
      2130969169,
      2130969170,
      2130969171,
      2130969172,
      2130969173,
      2130969174,
      2130969175,
      2130969176,
      2130969177,
      2130969178,
      2130969179,
      2130969181,
      2130969182,
      2130969183,
      2130969184,
      2130969185,
      2130969215,
      2130969374,
      2130969383,
      2130969384,
      2130969385,
      2130969386,
      2130969387,
      2130969388,
      2130969389,
      2130969390,
      2130969391,
      2130969392,
      2130969393,
      2130969394,
      2130969395,
      2130969396,
      2130969397,
      2130969398,
      2130969399,
      2130969400,
      2130969401,
      2130969402,
      2130969403,
      2130969404,
      2130969405,
      2130969406,
      2130969407,
      2130969408,
      2130969409,
      2130969410,
      2130969411,
      2130969412,
      2130969413,
      2130969414,
      2130969415,
      2130969416,
      2130969417,
      2130969418,
      2130969419,
      2130969420,
      2130969421,
      2130969422,
      2130969423,
      2130969424,
      2130969425,
      2130969426,
      2130969427,
      2130969428,
      2130969430,
      2130969431,
      2130969432,
      2130969433,
      2130969434,
      2130969435,
      2130969436,
      2130969437,
      2130969438,
      2130969449,
      2130969450,
      2130969457,
  };
  public static final int[] attrSetPadding = {
      2130968892,
      2130969717,
  };
  /**
   * 122 entries, close to attrSetFont but not aligned with it. It adds 16843189 and 16843190 after
   * 16843072, and in the upper band it skips 2130969401 and 2130969424. Each of these differences
   * shifts the positions of all later entries relative to attrSetFont.
   */
  public static final int[] attrSetMargin = {
      16842948,
      16842960,
      16842972,
      16842996,
      16842997,
      16842999,
      16843000,
      16843001,
      16843002,
      16843039,
      16843040,
      16843071,
      16843072,
      16843189,
      16843190,
      16843551,
      16843552,
      16843553,
      16843554,
      16843555,
      16843556,
      16843557,
      16843558,
      16843559,
      16843560,
      16843701,
      16843702,
      16843770,
      16843840,
      2130968636,
      2130968637,
      2130968683,
      2130968684,
      2130968685,
      2130968768,
      2130968885,
      2130968889,
      2130968890,
      2130969030,
      2130969056,
      2130969167,
      2130969168,
      2130969169,
      2130969170,
      2130969171,
      2130969172,
      2130969173,
      2130969174,
      2130969175,
      2130969176,
      2130969177,
      2130969178,
      2130969179,
      2130969181,
      2130969182,
      2130969183,
      2130969184,
      2130969185,
      2130969215,
      2130969383,
      2130969384,
      2130969385,
      2130969386,
      2130969387,
      2130969388,
      2130969389,
      2130969390,
      2130969391,
      2130969392,
      2130969393,
      2130969394,
      2130969395,
      2130969396,
      2130969397,
      2130969398,
      2130969399,
      2130969400,
      2130969402,
      2130969403,
      2130969404,
      2130969405,
      2130969406,
      2130969407,
      2130969408,
      2130969409,
      2130969410,
      2130969411,
      2130969412,
      2130969413,
      2130969414,
      2130969415,
      2130969416,
      2130969417,
      2130969418,
      2130969419,
      2130969420,
      2130969421,
      2130969422,
      2130969423,
      2130969425,
      2130969426,
      2130969427,
      2130969428,
      2130969430,
      2130969431,
      2130969432,
      2130969433,
      2130969434,
      2130969435,
      2130969436,
      2130969437,
      2130969438,
      2130969449,
      2130969457,
      2130969637,
      2130969638,
      2130969698,
      2130969712,
      2130969721,
      2130969798,
      2130970328,
      2130970330,
  };
  public static final int[] attrSetToggle = {
      2130969354,
      2130970097,
  };
  /**
   * Seven entries. 2130969378 to 2130969380 are consecutive, and 2130969429 is the value that
   * attrSetFont and attrSetGrid skip between 2130969428 and 2130969430.
   */
  public static final int[] attrSetPopup = {
      16842931,
      2130969378,
      2130969379,
      2130969380,
      2130969429,
      2130969439,
      2130969445,
  };
  /**
   * Eleven entries. The run 2130969005 to 2130969014 skips 2130969011, which is attrSetMain[9].
   */
  public static final int[] attrSetShape = {
      2130968650,
      2130969005,
      2130969006,
      2130969007,
      2130969008,
      2130969009,
      2130969010,
      2130969012,
      2130969013,
      2130969014,
      2130969598,
  };
  public static final int[] attrSetStyle = {
      2130968646,
      2130968647,
      2130968680,
      2130968842,
      2130969061,
      2130969208,
      2130970005,
      2130970234,
  };
  /**
   * Its single value, 2130969080, recurs in other arrays at their own positions, among them
   * attrSetMain[12], attrSetWide[3], attrSetTab[1] and attrSetOverlay[1].
   */
  public static final int[] attrSetElevation = {
      2130969080,
  };
  public static final int[] attrSetOverlay = {
      2130968833,
      2130969080,
      2130969133,
      2130969225,
      2130969959,
      2130969974,
  };
  /**
   * Holds 2130968686 and 2130968687. attrSetRadius holds only the first, so attrSetCorner[0]
   * equals attrSetRadius[0].
   */
  public static final int[] attrSetCorner = {
      2130968686,
      2130968687,
  };
  public static final int[] attrSetContainer = {
      16842766,
      2130968672,
      2130968673,
      2130968700,
      2130969080,
      2130969099,
      2130969145,
      2130969146,
      2130969225,
      2130969271,
      2130969577,
      2130969746,
      2130969823,
      2130969886,
      2130969889,
      2130969959,
      2130970368,
  };
  /**
   * 19 entries, opening with ten consecutive lower-band values: attrSetHint[i] equals 16843551 + i
   * for i from 0 to 9.
   */
  public static final int[] attrSetHint = {
      16843551,
      16843552,
      16843553,
      16843554,
      16843555,
      16843556,
      16843557,
      16843558,
      16843559,
      16843560,
      16843770,
      16843840,
      2130969004,
      2130969205,
      2130969637,
      2130969639,
      2130970326,
      2130970328,
      2130970330,
  };
  /**
   * 21 entries. It drops 16843552 and 16843553 from the run that attrSetHint starts with, so
   * 16843554 is attrSetLabel[1] but attrSetHint[3]. Its first 16 entries match attrSetSelection's.
   * The two differ only in the last five, 2130970392 to 2130970396 here against 2130970391 to
   * 2130970395 there, so position 16 holds 2130970392 in this array and 2130970391 in that one.
   */
  public static final int[] attrSetLabel = {
      16843551,
      16843554,
      16843555,
      16843556,
      16843557,
      16843558,
      16843559,
      16843560,
      16843770,
      16843840,
      2130969004,
      2130969205,
      2130969637,
      2130969639,
      2130970328,
      2130970330,
      2130970392,
      2130970393,
      2130970394,
      2130970395,
      2130970396,
  };
  public static final int[] attrSetMode = {
      2130969004,
      2130969056,
      2130969205,
      2130969352,
      2130969639,
      2130969698,
      2130969705,
      2130969706,
      2130969707,
      2130969708,
      2130969998,
      2130970328,
  };
  public static final int[] attrSetSelection = {
      16843551,
      16843554,
      16843555,
      16843556,
      16843557,
      16843558,
      16843559,
      16843560,
      16843770,
      16843840,
      2130969004,
      2130969205,
      2130969637,
      2130969639,
      2130970328,
      2130970330,
      2130970391,
      2130970392,
      2130970393,
      2130970394,
      2130970395,
  };
  public static final int[] attrSetSubtitle = {
      2130969205,
      2130969639,
      2130969640,
      2130969641,
      2130969666,
      2130969668,
      2130969669,
      2130970332,
      2130970333,
      2130970334,
      2130970379,
      2130970380,
      2130970381,
  };
  /**
   * 76 entries: nine lower-band, then 67 upper-band. Its run from 2130969383 climbs by one up to
   * 2130969416 and then goes to 2130969418, skipping 2130969417, which attrSetFont and
   * attrSetCurve both hold.
   */
  public static final int[] attrSetStroke = {
      16842948,
      16842996,
      16842997,
      16842999,
      16843000,
      16843001,
      16843002,
      16843701,
      16843702,
      2130968683,
      2130968684,
      2130968685,
      2130968768,
      2130968889,
      2130968890,
      2130969215,
      2130969383,
      2130969384,
      2130969385,
      2130969386,
      2130969387,
      2130969388,
      2130969389,
      2130969390,
      2130969391,
      2130969392,
      2130969393,
      2130969394,
      2130969395,
      2130969396,
      2130969397,
      2130969398,
      2130969399,
      2130969400,
      2130969401,
      2130969402,
      2130969403,
      2130969404,
      2130969405,
      2130969406,
      2130969407,
      2130969408,
      2130969409,
      2130969410,
      2130969411,
      2130969412,
      2130969413,
      2130969414,
      2130969415,
      2130969416,
      2130969418,
      2130969419,
      2130969420,
      2130969421,
      2130969422,
      2130969423,
      2130969424,
      2130969425,
      2130969426,
      2130969427,
      2130969428,
      2130969430,
      2130969431,
      2130969432,
      2130969433,
      2130969434,
      2130969435,
      2130969436,
      2130969437,
      2130969438,
      2130969449,
      2130969457,
      2130969576,
      2130969580,
      2130969603,
      2130969607,
  };
  /**
   * Nine entries, including the consecutive lower-band run 16843046 to 16843048 at positions 2 to
   * 4.
   */
  public static final int[] attrSetHeader = {
      16842927,
      16842948,
      16843046,
      16843047,
      16843048,
      2130969043,
      2130969048,
      2130969581,
      2130969958,
  };
  public static final int[] attrSetFooter = {
      16842931,
      16842996,
      16842997,
      16843137,
  };
  public static final int[] attrSetDrawer = {
      2130969304,
      2130969308,
  };
  public static final int[] attrSetSheet = {
      16843436,
      16843437,
  };
  /**
   * Four consecutive values: attrSetCell[i] equals 2130968665 + i for i from 0 to 3.
   */
  public static final int[] attrSetCell = {
      2130968665,
      2130968666,
      2130968667,
      2130968668,
  };
  /**
   * Six consecutive values, 2130969535 to 2130969540, so the last entry, at position 5, is the
   * first plus 5.
   */
  public static final int[] attrSetEdge = {
      2130969535,
      2130969536,
      2130969537,
      2130969538,
      2130969539,
      2130969540,
  };
  public static final int[] attrSetFilter = {
      16843296,
      2130969991,
      2130969992,
  };
  /**
   * 21 entries. attrSetGroup[i + 1] equals attrSetAccessibility[i] for i from 0 to 3, covering
   * 16843191 to 16843194, one position later here because 16842964 comes first.
   */
  public static final int[] attrSetGroup = {
      16842964,
      16843191,
      16843192,
      16843193,
      16843194,
      16843237,
      2130968672,
      2130968673,
      2130968918,
      2130969080,
      2130969272,
      2130969274,
      2130969275,
      2130969276,
      2130969279,
      2130969280,
      2130969823,
      2130969886,
      2130969889,
      2130970101,
      2130970102,
  };
  public static final int[] attrSetBox = {
      2130968774,
      2130969879,
      2130969996,
  };
  /**
   * Ten entries ending in 2130970458 to 2130970460. 2130970460 is still 16,513,187 below
   * Integer.MAX_VALUE, but adding even a small lower-band value such as 16842752 to it exceeds the
   * int range and wraps to -2147154084.
   */
  public static final int[] attrSetOutput = {
      16843277,
      2130969017,
      2130969018,
      2130969019,
      2130969020,
      2130969660,
      2130969806,
      2130970458,
      2130970459,
      2130970460,
  };
  public static final int[] attrSetAccessibility = {
      16843191,
      16843192,
      16843193,
      16843194,
      2130969323,
      2130969335,
      2130969336,
      2130969343,
      2130969344,
      2130969348,
  };
  public static final int[] attrSetCollapse = {
      16843237,
      2130968751,
      2130968776,
      2130968778,
      2130968779,
      2130968780,
      2130968781,
      2130969823,
      2130969886,
      2130969889,
      2130970094,
      2130970101,
      2130970102,
  };
  /**
   * Three entries. attrSetLink is this array without its middle value, 2130968766, so
   * attrSetLink[1] equals attrSetBorderWidth[2], which is 2130970369.
   */
  public static final int[] attrSetBorderWidth = {
      2130968737,
      2130968766,
      2130970369,
  };
  public static final int[] attrSetDelay = {
      2130969044,
      2130969046,
      2130969047,
      2130969049,
      2130969367,
  };
  public static final int[] attrSetLink = {
      2130968737,
      2130970369,
  };
  /**
   * Holds 2130969886 and 2130969889, a pair that reappears in that order in larger arrays such as
   * attrSetSpinner, attrSetPreference, attrSetClip and attrSetCheck.
   */
  public static final int[] attrSetTag = {
      2130969886,
      2130969889,
  };
  public static final int[] attrSetKey = {
      16843958,
      16844159,
      2130969463,
  };
  /**
   * attrSetKey and attrSetValue differ only at position 0, 16843958 against 16842804. Positions 1
   * and 2 hold 16844159 and 2130969463 in both.
   */
  public static final int[] attrSetValue = {
      16842804,
      16844159,
      2130969463,
  };
  public static final int[] attrSetName = {
      2130968820,
      2130969353,
  };
  public static final int[] attrSetState = {
      2130969486,
      2130969488,
      2130969653,
      2130970111,
      2130970255,
  };
  /**
   * Six lower-band entries. The first five also appear in attrSetOption, at positions 1, 2, 4, 5
   * and 6. The last, 16843232, does not appear in attrSetOption, which goes from 16843231 to
   * 16843233.
   */
  public static final int[] attrSetCommand = {
      16842766,
      16842960,
      16843156,
      16843230,
      16843231,
      16843232,
  };
  /**
   * 23 entries: 13 lower-band and 10 upper-band. It includes 2130968593, the one value absent from
   * attrSetDialog's run 2130968580 to 2130968612.
   */
  public static final int[] attrSetOption = {
      16842754,
      16842766,
      16842960,
      16843014,
      16843156,
      16843230,
      16843231,
      16843233,
      16843234,
      16843235,
      16843236,
      16843237,
      16843375,
      2130968593,
      2130968613,
      2130968615,
      2130968632,
      2130968893,
      2130969279,
      2130969280,
      2130969664,
      2130969956,
      2130970311,
  };
  /**
   * Nine entries. Positions 1 to 6 hold the consecutive run 16843052 to 16843057, so
   * attrSetChoice[1 + i] equals 16843052 + i for i from 0 to 5.
   */
  public static final int[] attrSetChoice = {
      16842926,
      16843052,
      16843053,
      16843054,
      16843055,
      16843056,
      16843057,
      2130969745,
      2130970104,
  };
  /**
   * Six consecutive values: attrSetSpacing[i] equals 2130969608 + i for i from 0 to 5.
   */
  public static final int[] attrSetSpacing = {
      2130969608,
      2130969609,
      2130969610,
      2130969611,
      2130969612,
      2130969613,
  };
  public static final int[] attrSetFill = {
      2130968636,
      2130968637,
      2130969056,
      2130969636,
      2130969638,
      2130969698,
      2130969796,
      2130969797,
      2130969798,
      2130970328,
  };
  public static final int[] attrSetItem = {
      2130969667,
      2130969670,
  };
  public static final int[] attrSetColumn = {
      2130968642,
      2130969003,
      2130969374,
      2130969614,
      2130969637,
      2130969960,
  };
  public static final int[] attrSetTint = {
      2130969021,
      2130969375,
  };
  public static final int[] attrSetRow = {
      2130970163,
      2130970164,
      2130970165,
  };
  /**
   * Five entries. It holds 2130969886 but not 2130969889, only the first of the two attrSetTag
   * values.
   */
  public static final int[] attrSetSurface = {
      16843093,
      16843097,
      16843173,
      2130969530,
      2130969886,
  };
  public static final int[] attrSetNavigation = {
      2130968672,
      2130969080,
      2130969321,
      2130969322,
      2130969327,
      2130969328,
      2130969332,
      2130969333,
      2130969334,
      2130969346,
      2130969347,
      2130969348,
      2130969363,
      2130969582,
  };
  public static final int[] attrSetGravity = {
      2130969218,
      2130969330,
      2130969583,
      2130969678,
      2130969684,
  };
  /**
   * 35 entries: four lower-band, then 31 upper-band. Its last five values, 2130970105 to
   * 2130970108 and 2130970312, follow the attrSetTag pair at positions 28 and 29.
   */
  public static final int[] attrSetClip = {
      16842931,
      16842964,
      16842973,
      16843039,
      2130968703,
      2130969046,
      2130969047,
      2130969067,
      2130969080,
      2130969218,
      2130969322,
      2130969324,
      2130969326,
      2130969327,
      2130969328,
      2130969329,
      2130969334,
      2130969335,
      2130969336,
      2130969337,
      2130969338,
      2130969339,
      2130969340,
      2130969341,
      2130969345,
      2130969348,
      2130969349,
      2130969582,
      2130969886,
      2130969889,
      2130970105,
      2130970106,
      2130970107,
      2130970108,
      2130970312,
  };
  public static final int[] attrSetFrame = {
      2130968815,
      2130970161,
  };
  /**
   * 19 entries, with the consecutive runs 2130969053 to 2130969055, 2130970020 to 2130970024 and
   * 2130970313 to 2130970315.
   */
  public static final int[] attrSetPage = {
      2130968652,
      2130969053,
      2130969054,
      2130969055,
      2130969462,
      2130969572,
      2130969579,
      2130969642,
      2130969658,
      2130969672,
      2130969824,
      2130970020,
      2130970021,
      2130970022,
      2130970023,
      2130970024,
      2130970313,
      2130970314,
      2130970315,
  };
  public static final int[] attrSetTransition = {
      16843126,
      16843465,
      2130969675,
  };
  public static final int[] attrSetAnimation = {
      2130970091,
  };
  /**
   * Five entries, ending in 2130970382, which is also the last entry of attrSetFont.
   */
  public static final int[] attrSetCurve = {
      16842972,
      16843551,
      2130969417,
      2130969637,
      2130970382,
  };
  /**
   * Holds only 2130969563, the middle value of attrSetChip, where it is at position 1.
   */
  public static final int[] attrSetTiming = {
      2130969563,
  };
  public static final int[] attrSetDuration = {
      2130969605,
      2130970374,
  };
  /**
   * Shares no value with attrSetDelay despite the similar name. Its entries are 2130969677 and
   * 2130969683.
   */
  public static final int[] attrSetDelay2 = {
      2130969677,
      2130969683,
  };
  public static final int[] attrSetRepeat = {
      16842948,
      16842987,
      16842993,
      2130969147,
      2130969148,
      2130969149,
      2130969150,
      2130969151,
      2130969376,
      2130969822,
      2130970004,
      2130970083,
  };
  public static final int[] attrSetLoop = {
      2130969313,
  };
  public static final int[] attrSetPlay = {
      2130968693,
  };
  public static final int[] attrSetEvent = {
      16842970,
      16843039,
      16843296,
      16843364,
      2130968822,
      2130968883,
      2130969023,
      2130969211,
      2130969281,
      2130969373,
      2130969799,
      2130969800,
      2130969866,
      2130969867,
      2130970109,
      2130970119,
      2130970383,
  };
  /**
   * Ten entries in two consecutive runs, 2130968913 to 2130968917 and 2130968921 to 2130968925.
   * From position 4 to position 5 the value jumps by four.
   */
  public static final int[] attrSetTrigger = {
      2130968913,
      2130968914,
      2130968915,
      2130968916,
      2130968917,
      2130968921,
      2130968922,
      2130968923,
      2130968924,
      2130968925,
  };
  public static final int[] attrSetWindow = {
      2130968900,
      2130968901,
      2130968902,
      2130968903,
      2130968904,
      2130968905,
      2130968906,
      2130969886,
      2130969889,
      2130970101,
      2130970102,
  };
  /**
   * 22 entries: five lower-band, then runs such as 2130970235 to 2130970239 and 2130970243 to
   * 2130970245 with gaps between them.
   */
  public static final int[] attrSetConstraint = {
      16842766,
      16842788,
      16843078,
      16843486,
      16843487,
      2130969216,
      2130969217,
      2130969356,
      2130969357,
      2130970235,
      2130970236,
      2130970237,
      2130970238,
      2130970239,
      2130970243,
      2130970244,
      2130970245,
      2130970249,
      2130970318,
      2130970319,
      2130970320,
      2130970322,
  };
  public static final int[] attrSetDirection = {
      2130970000,
      2130970001,
      2130970002,
  };
  public static final int[] attrSetOrientation = {
      16843039,
      2130968614,
      2130968638,
      2130968669,
      2130968672,
      2130968673,
      2130969080,
      2130969573,
  };
  /**
   * Five entries. Its last, 2130969728, is also attrSetMain[22].
   */
  public static final int[] attrSetScale = {
      16842930,
      16843126,
      16843131,
      16843362,
      2130969728,
  };
  /**
   * Holds 16842960 and 2130968891. attrSetStep opens with the same 2130968891.
   */
  public static final int[] attrSetScreen = {
      16842960,
      2130968891,
  };
  public static final int[] attrSetLocation = {
      16843036,
      16843156,
      16843157,
      16843158,
      16843532,
      16843533,
  };
  public static final int[] attrSetRadius = {
      2130968686,
  };
  public static final int[] attrSetAlpha = {
      2130969342,
      2130969464,
  };
  /**
   * Seven consecutive values: attrSetRegion[i] equals 2130969188 + i, so i = 6 gives 2130969194.
   */
  public static final int[] attrSetRegion = {
      2130969188,
      2130969189,
      2130969190,
      2130969191,
      2130969192,
      2130969193,
      2130969194,
  };
  public static final int[] attrSetRotate = {
      16844082,
      16844083,
      16844095,
      16844143,
      16844144,
      2130969186,
      2130969195,
      2130969196,
      2130969197,
      2130970335,
  };
  public static final int[] attrSetMotion = {
      16843017,
      16843264,
      2130969199,
  };
  public static final int[] attrSetBitmap = {
      16842755,
      16842960,
      16842961,
  };
  /**
   * attrSetExpand is attrSetBitmap without its middle entry, 16842960. Thus attrSetExpand[1]
   * equals attrSetBitmap[2], which is 16842961.
   */
  public static final int[] attrSetExpand = {
      16842755,
      16842961,
  };
  /**
   * Twelve entries, all in the lower band, ending in the consecutive run 16844048 to 16844051.
   */
  public static final int[] attrSetRipple = {
      16843165,
      16843166,
      16843169,
      16843170,
      16843171,
      16843172,
      16843265,
      16843275,
      16844048,
      16844049,
      16844050,
      16844051,
  };
  public static final int[] attrSetSlide = {
      16843173,
      16844052,
  };
  public static final int[] attrSetBounce = {
      2130968633,
      2130968697,
      2130968719,
      2130968908,
      2130968987,
      2130969298,
      2130969299,
      2130969300,
      2130969301,
      2130969676,
      2130969825,
      2130969826,
      2130969827,
      2130970390,
  };
  public static final int[] attrSetFade = {
      2130969531,
      2130969532,
      2130969533,
      2130969678,
      2130969680,
      2130969681,
      2130969684,
  };
  public static final int[] attrSetInput = {
      16843161,
  };
  public static final int[] attrSetDrawable = {
      2130969024,
  };
  public static final int[] attrSetAppearance = {
      16843044,
      16843045,
      16843074,
      2130969963,
      2130970013,
      2130970125,
      2130970126,
      2130970130,
      2130970240,
      2130970241,
      2130970242,
      2130970317,
      2130970324,
      2130970325,
  };
  /**
   * One value, 2130970369, the same value that ends attrSetBorderWidth and attrSetLink.
   */
  public static final int[] attrSetTheme2 = {
      2130970369,
  };
  public static final int[] attrSetFormat = {
      16842754,
      16842994,
      16843087,
  };
  /**
   * 26 entries. The first 22, at positions 0 to 21, run unbroken from 2130970133 to 2130970154, so
   * attrSetLocale[i] equals 2130970133 + i there. The remaining four, 2130970156, 2130970158,
   * 2130970159 and 2130970160, no longer follow that rule.
   */
  public static final int[] attrSetLocale = {
      2130970133,
      2130970134,
      2130970135,
      2130970136,
      2130970137,
      2130970138,
      2130970139,
      2130970140,
      2130970141,
      2130970142,
      2130970143,
      2130970144,
      2130970145,
      2130970146,
      2130970147,
      2130970148,
      2130970149,
      2130970150,
      2130970151,
      2130970152,
      2130970153,
      2130970154,
      2130970156,
      2130970158,
      2130970159,
      2130970160,
  };
  /**
   * 16 entries: twelve lower-band, then the four upper-band values it shares with attrSetView, at
   * positions 12 to 15.
   */
  public static final int[] attrSetAction = {
      16842901,
      16842902,
      16842903,
      16842904,
      16842906,
      16842907,
      16843105,
      16843106,
      16843107,
      16843108,
      16843692,
      16844165,
      2130969187,
      2130969196,
      2130970167,
      2130970222,
  };
  public static final int[] attrSetVisibility = {
      2130970217,
  };
  /**
   * 67 entries: seven lower-band, then 60 upper-band. Positions 7 to 17 hold the unbroken run
   * 2130968708 to 2130968718, so attrSetCheck[7 + i] equals 2130968708 + i for i from 0 to 10.
   */
  public static final int[] attrSetCheck = {
      16842766,
      16842906,
      16843039,
      16843071,
      16843088,
      16843095,
      16843098,
      2130968708,
      2130968709,
      2130968710,
      2130968711,
      2130968712,
      2130968713,
      2130968714,
      2130968715,
      2130968716,
      2130968717,
      2130968718,
      2130968931,
      2130968932,
      2130968933,
      2130968934,
      2130968935,
      2130968936,
      2130969091,
      2130969092,
      2130969093,
      2130969094,
      2130969095,
      2130969096,
      2130969103,
      2130969104,
      2130969105,
      2130969106,
      2130969107,
      2130969108,
      2130969109,
      2130969124,
      2130969220,
      2130969221,
      2130969222,
      2130969223,
      2130969230,
      2130969231,
      2130969232,
      2130969233,
      2130969693,
      2130969694,
      2130969695,
      2130969696,
      2130969697,
      2130969714,
      2130969715,
      2130969716,
      2130969742,
      2130969743,
      2130969744,
      2130969886,
      2130969889,
      2130970086,
      2130970087,
      2130970088,
      2130970089,
      2130970090,
      2130970116,
      2130970117,
      2130970118,
  };
  public static final int[] attrSetRadio = {
      16842804,
      2130969097,
      2130969098,
  };
  /**
   * 30 entries. attrSetDrawable2[5 + i] equals attrSetMain[3 + i] for i from 0 to 5, covering
   * 2130968894 to 2130968899, but the rest of the two arrays does not line up.
   */
  public static final int[] attrSetDrawable2 = {
      16842927,
      16843072,
      2130968731,
      2130968831,
      2130968832,
      2130968894,
      2130968895,
      2130968896,
      2130968897,
      2130968898,
      2130968899,
      2130969485,
      2130969487,
      2130969574,
      2130969582,
      2130969651,
      2130969652,
      2130969728,
      2130970110,
      2130970112,
      2130970113,
      2130970254,
      2130970258,
      2130970259,
      2130970260,
      2130970261,
      2130970262,
      2130970263,
      2130970265,
      2130970266,
  };
  public static final int[] attrSetSegment = {
      16842804,
      16842904,
      16842965,
      16842998,
      16843071,
      16843072,
      16843087,
      2130968672,
  };
  /**
   * Twelve entries, opening with the nine consecutive values 16843552 to 16843560, so
   * attrSetBreadcrumb[i] equals 16843552 + i for i from 0 to 8.
   */
  public static final int[] attrSetBreadcrumb = {
      16843552,
      16843553,
      16843554,
      16843555,
      16843556,
      16843557,
      16843558,
      16843559,
      16843560,
      16843770,
      16843840,
      2130970326,
  };
  public static final int[] attrSetLegend = {
      16842960,
      2130968659,
      2130968887,
      2130968888,
      2130969072,
      2130969375,
      2130969634,
      2130969698,
      2130970084,
      2130970327,
      2130970329,
  };
  /**
   * Five entries: 2130968891, then the consecutive run 2130969815 to 2130969818 at positions 1 to
   * 4.
   */
  public static final int[] attrSetStep = {
      2130968891,
      2130969815,
      2130969816,
      2130969817,
      2130969818,
  };
  public static final int[] attrSetAxis = {
      16842752,
      16842970,
      2130969679,
      2130969682,
      2130970232,
  };
  public static final int[] attrSetSort = {
      16842964,
      2130968672,
      2130968673,
  };
  public static final int[] attrSetGlyph = {
      16842948,
  };
  /**
   * Three lower-band entries. Its middle value, 16842994, also opens attrSetList and is at
   * position 1 of attrSetFormat.
   */
  public static final int[] attrSetDummy = {
      16842960,
      16842994,
      16842995,
  };
}
