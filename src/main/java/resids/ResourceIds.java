/*
 * Holds groups of integer ids as int arrays, each followed by int constants that give positions
 * within that array, so code reading values by position can name a slot instead of writing a bare
 * number. The class only holds data and runs nothing. Several ids appear in more than one array at
 * different positions, so a position constant is valid only for the array whose name it carries.
 * Not every position has a constant, some arrays have none, and two arrays are empty.
 */
package resids;

/**
 * Attribute id sets; each set is followed by the positions of its attributes within it.
 */
public final class ResourceIds
{
    /**
     * Twenty-nine ids at positions 0 to 28, in ascending order like every non-empty array here.
     * Because of that order, adding an id moves every later position up by one, so each constant
     * past the insertion point would have to change with it. Constants below cover 18 positions
     * and skip 4 to 6, 8, 11, 16, 18, 19, 21, 23 and 24.
     */
    public static final int[] firstAttrs = {2130968642, 2130968649, 2130968650, 2130968862, 2130968863, 2130968864, 2130968865, 2130968866,
            2130968867, 2130968906, 2130968925, 2130968926, 2130968957, 2130969075, 2130969083, 2130969089,
            2130969090, 2130969094, 2130969105, 2130969132, 2130969248, 2130969408, 2130969458, 2130969465,
            2130969466, 2130969572, 2130969576, 2130969694, 2130969708};
    /**
     * Each position constant equals the number in its name, so firstAttrsIndex7 is 7. As a static
     * final int set from a literal, it is copied by the Java compiler into every class that reads
     * it, so changing a value here reaches callers only when they are recompiled.
     */
    public static final int firstAttrsIndex0 = 0;
    public static final int firstAttrsIndex1 = 1;
    public static final int firstAttrsIndex2 = 2;
    public static final int firstAttrsIndex3 = 3;
    public static final int firstAttrsIndex7 = 7;
    public static final int firstAttrsIndex9 = 9;
    public static final int firstAttrsIndex10 = 10;
    public static final int firstAttrsIndex12 = 12;
    public static final int firstAttrsIndex13 = 13;
    public static final int firstAttrsIndex14 = 14;
    public static final int firstAttrsIndex15 = 15;
    public static final int firstAttrsIndex17 = 17;
    public static final int firstAttrsIndex20 = 20;
    public static final int firstAttrsIndex22 = 22;
    public static final int firstAttrsIndex25 = 25;
    public static final int firstAttrsIndex26 = 26;
    public static final int firstAttrsIndex27 = 27;
    public static final int firstAttrsIndex28 = 28;

    /**
     * Holds one id, so its only valid position is 0; the same id also opens nineteenthAttrs, where
     * no position constant exists for it.
     */
    public static final int[] secondAttrs = {16842931};
    public static final int secondAttrsIndex0 = 0;

    /**
     * Holds a single id at position 0 that appears in no other array here.
     */
    public static final int[] thirdAttrs = {16843071};
    public static final int thirdAttrsIndex0 = 0;

    /**
     * Empty array with no position constants, so any indexed read from it is out of range;
     * eighthAttrs is the same.
     */
    public static final int[] fourthAttrs = new int[0];

    /**
     * Holds six ids, five of which also appear in firstAttrs at other positions. For example,
     * 2130969075 sits at 3 here and at 13 there, so fifthAttrsIndex3 and firstAttrsIndex13 reach
     * the same id. Position 1 has no constant.
     */
    public static final int[] fifthAttrs = {2130968642, 2130968649, 2130968780, 2130969075, 2130969576, 2130969708};
    public static final int fifthAttrsIndex0 = 0;
    public static final int fifthAttrsIndex2 = 2;
    public static final int fifthAttrsIndex3 = 3;
    public static final int fifthAttrsIndex4 = 4;
    public static final int fifthAttrsIndex5 = 5;

    /**
     * Holds two ids and no position constants.
     */
    public static final int[] sixthAttrs = {2130968984, 2130969116};

    /**
     * Holds eight ids with a constant for every position from 0 to 7.
     */
    public static final int[] seventhAttrs = {16842994, 2130968712, 2130968715, 2130969237, 2130969238, 2130969404, 2130969519, 2130969527};
    public static final int seventhAttrsIndex0 = 0;
    public static final int seventhAttrsIndex1 = 1;
    public static final int seventhAttrsIndex2 = 2;
    public static final int seventhAttrsIndex3 = 3;
    public static final int seventhAttrsIndex4 = 4;
    public static final int seventhAttrsIndex5 = 5;
    public static final int seventhAttrsIndex6 = 6;
    public static final int seventhAttrsIndex7 = 7;

    public static final int[] eighthAttrs = new int[0];

    /**
     * Holds four ids; constants exist for positions 1 to 3 but not for 0.
     */
    public static final int[] ninthAttrs = {16843033, 2130969542, 2130969691, 2130969692};
    public static final int ninthAttrsIndex1 = 1;
    public static final int ninthAttrsIndex2 = 2;
    public static final int ninthAttrsIndex3 = 3;

    /**
     * Holds four ids, each position 0 to 3 named.
     */
    public static final int[] tenthAttrs = {16843074, 2130969685, 2130969686, 2130969687};
    public static final int tenthAttrsIndex0 = 0;
    public static final int tenthAttrsIndex1 = 1;
    public static final int tenthAttrsIndex2 = 2;
    public static final int tenthAttrsIndex3 = 3;

    /**
     * Holds seven ids, all named. Its first id also opens twelfthAttrs and twentySeventhAttrs,
     * where position 0 has no constant.
     */
    public static final int[] eleventhAttrs = {16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667};
    public static final int eleventhAttrsIndex0 = 0;
    public static final int eleventhAttrsIndex1 = 1;
    public static final int eleventhAttrsIndex2 = 2;
    public static final int eleventhAttrsIndex3 = 3;
    public static final int eleventhAttrsIndex4 = 4;
    public static final int eleventhAttrsIndex5 = 5;
    public static final int eleventhAttrsIndex6 = 6;

    /**
     * Twenty-two ids at positions 0 to 21, with constants for 1 to 15, 18 and 19. The ids at
     * positions 16, 17, 20 and 21 are also the last four of thirtiethAttrs, where they are named
     * as positions 12 to 15.
     */
    public static final int[] twelfthAttrs = {16842804, 2130968636, 2130968637, 2130968638, 2130968639, 2130968640, 2130968938, 2130968939,
            2130968940, 2130968941, 2130968943, 2130968944, 2130968945, 2130968946, 2130968961, 2130969018,
            2130969054, 2130969063, 2130969158, 2130969230, 2130969618, 2130969667};
    public static final int twelfthAttrsIndex1 = 1;
    public static final int twelfthAttrsIndex2 = 2;
    public static final int twelfthAttrsIndex3 = 3;
    public static final int twelfthAttrsIndex4 = 4;
    public static final int twelfthAttrsIndex5 = 5;
    public static final int twelfthAttrsIndex6 = 6;
    public static final int twelfthAttrsIndex7 = 7;
    public static final int twelfthAttrsIndex8 = 8;
    public static final int twelfthAttrsIndex9 = 9;
    public static final int twelfthAttrsIndex10 = 10;
    public static final int twelfthAttrsIndex11 = 11;
    public static final int twelfthAttrsIndex12 = 12;
    public static final int twelfthAttrsIndex13 = 13;
    public static final int twelfthAttrsIndex14 = 14;
    public static final int twelfthAttrsIndex15 = 15;
    public static final int twelfthAttrsIndex18 = 18;
    public static final int twelfthAttrsIndex19 = 19;

    /**
     * The largest set, with 127 ids at positions 0 to 126 but only 14 constants: 0, 1, 86, and 116
     * to 126, the last eleven positions. Adding an id anywhere before position 116 would shift
     * every one of those trailing constants.
     */
    public static final int[] thirteenthAttrs = {16842839, 16842926, 2130968576, 2130968577, 2130968578, 2130968579, 2130968580, 2130968581,
            2130968582, 2130968583, 2130968584, 2130968585, 2130968586, 2130968587, 2130968588, 2130968590,
            2130968591, 2130968592, 2130968593, 2130968594, 2130968595, 2130968596, 2130968597, 2130968598,
            2130968599, 2130968600, 2130968601, 2130968602, 2130968603, 2130968604, 2130968605, 2130968606,
            2130968607, 2130968608, 2130968612, 2130968614, 2130968615, 2130968616, 2130968617, 2130968633,
            2130968685, 2130968704, 2130968705, 2130968706, 2130968707, 2130968708, 2130968716, 2130968717,
            2130968734, 2130968745, 2130968793, 2130968794, 2130968795, 2130968797, 2130968798, 2130968799,
            2130968800, 2130968825, 2130968827, 2130968848, 2130968877, 2130968921, 2130968922, 2130968923,
            2130968928, 2130968933, 2130968950, 2130968951, 2130968954, 2130968955, 2130968956, 2130969089,
            2130969103, 2130969233, 2130969234, 2130969235, 2130969236, 2130969239, 2130969240, 2130969241,
            2130969242, 2130969243, 2130969244, 2130969245, 2130969246, 2130969247, 2130969436, 2130969437,
            2130969438, 2130969457, 2130969459, 2130969470, 2130969473, 2130969474, 2130969475, 2130969493,
            2130969494, 2130969495, 2130969496, 2130969539, 2130969540, 2130969583, 2130969641, 2130969643,
            2130969644, 2130969645, 2130969647, 2130969648, 2130969649, 2130969650, 2130969656, 2130969657,
            2130969711, 2130969712, 2130969714, 2130969715, 2130969749, 2130969759, 2130969760, 2130969761,
            2130969762, 2130969763, 2130969764, 2130969765, 2130969766, 2130969767, 2130969768};
    public static final int thirteenthAttrsIndex0 = 0;
    public static final int thirteenthAttrsIndex1 = 1;
    public static final int thirteenthAttrsIndex86 = 86;
    public static final int thirteenthAttrsIndex116 = 116;
    public static final int thirteenthAttrsIndex117 = 117;
    public static final int thirteenthAttrsIndex118 = 118;
    public static final int thirteenthAttrsIndex119 = 119;
    public static final int thirteenthAttrsIndex120 = 120;
    public static final int thirteenthAttrsIndex121 = 121;
    public static final int thirteenthAttrsIndex122 = 122;
    public static final int thirteenthAttrsIndex123 = 123;
    public static final int thirteenthAttrsIndex124 = 124;
    public static final int thirteenthAttrsIndex125 = 125;
    public static final int thirteenthAttrsIndex126 = 126;

    /**
     * Holds a single id at position 0.
     */
    public static final int[] fourteenthAttrs = {2130968618};
    public static final int fourteenthAttrsIndex0 = 0;

    /**
     * This set and sixteenthAttrs each hold four ids with every position 0 to 3 named.
     */
    public static final int[] fifteenthAttrs = {16843016, 2130968731, 2130968732, 2130968733};
    public static final int fifteenthAttrsIndex0 = 0;
    public static final int fifteenthAttrsIndex1 = 1;
    public static final int fifteenthAttrsIndex2 = 2;
    public static final int fifteenthAttrsIndex3 = 3;

    public static final int[] sixteenthAttrs = {16843015, 2130968709, 2130968718, 2130968719};
    public static final int sixteenthAttrsIndex0 = 0;
    public static final int sixteenthAttrsIndex1 = 1;
    public static final int sixteenthAttrsIndex2 = 2;
    public static final int sixteenthAttrsIndex3 = 3;

    /**
     * Holds eight ids and no position constants.
     */
    public static final int[] seventeenthAttrs = {2130968630, 2130968631, 2130968668, 2130968792, 2130968942, 2130969069, 2130969538, 2130969670};

    /**
     * Holds nine ids with every position 0 to 8 named; 2130968926 at position 5 here is at
     * position 11 in firstAttrs.
     */
    public static final int[] eighteenthAttrs = {16842927, 16842948, 16843046, 16843047, 16843048, 2130968926, 2130968931, 2130969339, 2130969515};
    public static final int eighteenthAttrsIndex0 = 0;
    public static final int eighteenthAttrsIndex1 = 1;
    public static final int eighteenthAttrsIndex2 = 2;
    public static final int eighteenthAttrsIndex3 = 3;
    public static final int eighteenthAttrsIndex4 = 4;
    public static final int eighteenthAttrsIndex5 = 5;
    public static final int eighteenthAttrsIndex6 = 6;
    public static final int eighteenthAttrsIndex7 = 7;
    public static final int eighteenthAttrsIndex8 = 8;

    /**
     * Holds four ids and no position constants; its first id is the only entry of secondAttrs.
     */
    public static final int[] nineteenthAttrs = {16842931, 16842996, 16842997, 16843137};

    /**
     * Holds two ids, both named.
     */
    public static final int[] twentiethAttrs = {16843436, 16843437};
    public static final int twentiethAttrsIndex0 = 0;
    public static final int twentiethAttrsIndex1 = 1;

    /**
     * Holds six ids, all named. Its first five ids also appear in twentySecondAttrs at positions
     * 1, 2, 4, 5 and 6, so the same id has a different position in each array.
     */
    public static final int[] twentyFirstAttrs = {16842766, 16842960, 16843156, 16843230, 16843231, 16843232};
    public static final int twentyFirstAttrsIndex0 = 0;
    public static final int twentyFirstAttrsIndex1 = 1;
    public static final int twentyFirstAttrsIndex2 = 2;
    public static final int twentyFirstAttrsIndex3 = 3;
    public static final int twentyFirstAttrsIndex4 = 4;
    public static final int twentyFirstAttrsIndex5 = 5;

    /**
     * Holds twenty-three ids with every position 0 to 22 named.
     */
    public static final int[] twentySecondAttrs = {16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233, 16843234,
            16843235, 16843236, 16843237, 16843375, 2130968589, 2130968609, 2130968611, 2130968620, 2130968861,
            2130969100, 2130969101, 2130969415, 2130969513, 2130969717};
    public static final int twentySecondAttrsIndex0 = 0;
    public static final int twentySecondAttrsIndex1 = 1;
    public static final int twentySecondAttrsIndex2 = 2;
    public static final int twentySecondAttrsIndex3 = 3;
    public static final int twentySecondAttrsIndex4 = 4;
    public static final int twentySecondAttrsIndex5 = 5;
    public static final int twentySecondAttrsIndex6 = 6;
    public static final int twentySecondAttrsIndex7 = 7;
    public static final int twentySecondAttrsIndex8 = 8;
    public static final int twentySecondAttrsIndex9 = 9;
    public static final int twentySecondAttrsIndex10 = 10;
    public static final int twentySecondAttrsIndex11 = 11;
    public static final int twentySecondAttrsIndex12 = 12;
    public static final int twentySecondAttrsIndex13 = 13;
    public static final int twentySecondAttrsIndex14 = 14;
    public static final int twentySecondAttrsIndex15 = 15;
    public static final int twentySecondAttrsIndex16 = 16;
    public static final int twentySecondAttrsIndex17 = 17;
    public static final int twentySecondAttrsIndex18 = 18;
    public static final int twentySecondAttrsIndex19 = 19;
    public static final int twentySecondAttrsIndex20 = 20;
    public static final int twentySecondAttrsIndex21 = 21;
    public static final int twentySecondAttrsIndex22 = 22;

    /**
     * Holds nine ids, with only positions 1, 5, 7 and 8 named. Its first id is also at position 1
     * of thirteenthAttrs.
     */
    public static final int[] twentyThirdAttrs = {16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130969463, 2130969566};
    public static final int twentyThirdAttrsIndex1 = 1;
    public static final int twentyThirdAttrsIndex5 = 5;
    public static final int twentyThirdAttrsIndex7 = 7;
    public static final int twentyThirdAttrsIndex8 = 8;

    /**
     * Holds three ids, with positions 0 and 2 named; its first id is also at position 1 of
     * twentyEighthAttrs.
     */
    public static final int[] twentyFourthAttrs = {16843126, 16843465, 2130969423};
    public static final int twentyFourthAttrsIndex0 = 0;
    public static final int twentyFourthAttrsIndex2 = 2;

    /**
     * Holds a single id and no position constant.
     */
    public static final int[] twentyFifthAttrs = {2130969552};

    /**
     * Holds two ids, both named.
     */
    public static final int[] twentySixthAttrs = {2130969425, 2130969431};
    public static final int twentySixthAttrsIndex0 = 0;
    public static final int twentySixthAttrsIndex1 = 1;

    /**
     * Twenty-seven ids at positions 0 to 26, with 17 constants; positions 0, 3, 4, 7, 8, 9, 14,
     * 15, 22 and 25 are unnamed.
     */
    public static final int[] twentySeventhAttrs = {16842804, 16842970, 16843039, 16843087, 16843088, 16843296, 16843364, 2130968622, 2130968623,
            2130968635, 2130968773, 2130968853, 2130968915, 2130969071, 2130969074, 2130969082, 2130969102,
            2130969160, 2130969467, 2130969468, 2130969490, 2130969491, 2130969492, 2130969571, 2130969580,
            2130969744, 2130969751};
    public static final int twentySeventhAttrsIndex1 = 1;
    public static final int twentySeventhAttrsIndex2 = 2;
    public static final int twentySeventhAttrsIndex5 = 5;
    public static final int twentySeventhAttrsIndex6 = 6;
    public static final int twentySeventhAttrsIndex10 = 10;
    public static final int twentySeventhAttrsIndex11 = 11;
    public static final int twentySeventhAttrsIndex12 = 12;
    public static final int twentySeventhAttrsIndex13 = 13;
    public static final int twentySeventhAttrsIndex16 = 16;
    public static final int twentySeventhAttrsIndex17 = 17;
    public static final int twentySeventhAttrsIndex18 = 18;
    public static final int twentySeventhAttrsIndex19 = 19;
    public static final int twentySeventhAttrsIndex20 = 20;
    public static final int twentySeventhAttrsIndex21 = 21;
    public static final int twentySeventhAttrsIndex23 = 23;
    public static final int twentySeventhAttrsIndex24 = 24;
    public static final int twentySeventhAttrsIndex26 = 26;

    /**
     * Holds five ids, all named. Its last id is also at position 22 of firstAttrs and position 17
     * of thirtyFirstAttrs.
     */
    public static final int[] twentyEighthAttrs = {16842930, 16843126, 16843131, 16843362, 2130969458};
    public static final int twentyEighthAttrsIndex0 = 0;
    public static final int twentyEighthAttrsIndex1 = 1;
    public static final int twentyEighthAttrsIndex2 = 2;
    public static final int twentyEighthAttrsIndex3 = 3;
    public static final int twentyEighthAttrsIndex4 = 4;

    /**
     * Holds fourteen ids and no position constants.
     */
    public static final int[] twentyNinthAttrs = {16843044, 16843045, 16843074, 2130969518, 2130969541, 2130969581, 2130969582, 2130969584,
            2130969679, 2130969680, 2130969681, 2130969722, 2130969732, 2130969733};

    /**
     * Holds sixteen ids; positions 0 to 2 and 10 to 15 are named, and 3 to 9 are not.
     */
    public static final int[] thirtiethAttrs = {16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107,
            16843108, 16843692, 16844165, 2130969054, 2130969063, 2130969618, 2130969667};
    public static final int thirtiethAttrsIndex0 = 0;
    public static final int thirtiethAttrsIndex1 = 1;
    public static final int thirtiethAttrsIndex2 = 2;
    public static final int thirtiethAttrsIndex10 = 10;
    public static final int thirtiethAttrsIndex11 = 11;
    public static final int thirtiethAttrsIndex12 = 12;
    public static final int thirtiethAttrsIndex13 = 13;
    public static final int thirtiethAttrsIndex14 = 14;
    public static final int thirtiethAttrsIndex15 = 15;

    /**
     * Holds thirty ids, with every position except 1 named. The six consecutive ids at positions 5
     * to 10 here sit at positions 3 to 8 in firstAttrs.
     */
    public static final int[] thirtyFirstAttrs = {16842927, 16843072, 2130968710, 2130968781, 2130968782, 2130968862, 2130968863, 2130968864,
            2130968865, 2130968866, 2130968867, 2130969248, 2130969250, 2130969303, 2130969340, 2130969405,
            2130969406, 2130969458, 2130969572, 2130969574, 2130969575, 2130969694, 2130969698, 2130969699,
            2130969700, 2130969701, 2130969702, 2130969703, 2130969705, 2130969706};
    public static final int thirtyFirstAttrsIndex0 = 0;
    public static final int thirtyFirstAttrsIndex2 = 2;
    public static final int thirtyFirstAttrsIndex3 = 3;
    public static final int thirtyFirstAttrsIndex4 = 4;
    public static final int thirtyFirstAttrsIndex5 = 5;
    public static final int thirtyFirstAttrsIndex6 = 6;
    public static final int thirtyFirstAttrsIndex7 = 7;
    public static final int thirtyFirstAttrsIndex8 = 8;
    public static final int thirtyFirstAttrsIndex9 = 9;
    public static final int thirtyFirstAttrsIndex10 = 10;
    public static final int thirtyFirstAttrsIndex11 = 11;
    public static final int thirtyFirstAttrsIndex12 = 12;
    public static final int thirtyFirstAttrsIndex13 = 13;
    public static final int thirtyFirstAttrsIndex14 = 14;
    public static final int thirtyFirstAttrsIndex15 = 15;
    public static final int thirtyFirstAttrsIndex16 = 16;
    public static final int thirtyFirstAttrsIndex17 = 17;
    public static final int thirtyFirstAttrsIndex18 = 18;
    public static final int thirtyFirstAttrsIndex19 = 19;
    public static final int thirtyFirstAttrsIndex20 = 20;
    public static final int thirtyFirstAttrsIndex21 = 21;
    public static final int thirtyFirstAttrsIndex22 = 22;
    public static final int thirtyFirstAttrsIndex23 = 23;
    public static final int thirtyFirstAttrsIndex24 = 24;
    public static final int thirtyFirstAttrsIndex25 = 25;
    public static final int thirtyFirstAttrsIndex26 = 26;
    public static final int thirtyFirstAttrsIndex27 = 27;
    public static final int thirtyFirstAttrsIndex28 = 28;
    public static final int thirtyFirstAttrsIndex29 = 29;

    /**
     * Holds five ids, with only positions 0 and 4 named.
     */
    public static final int[] thirtySecondAttrs = {16842752, 16842970, 2130969427, 2130969430, 2130969669};
    public static final int thirtySecondAttrsIndex0 = 0;
    public static final int thirtySecondAttrsIndex4 = 4;

    /**
     * Holds three ids, all named.
     */
    public static final int[] thirtyThirdAttrs = {16842964, 2130968651, 2130968652};
    public static final int thirtyThirdAttrsIndex0 = 0;
    public static final int thirtyThirdAttrsIndex1 = 1;
    public static final int thirtyThirdAttrsIndex2 = 2;

    /**
     * Holds three ids, all named; its first id is also at position 1 of twentyFirstAttrs and
     * position 2 of twentySecondAttrs.
     */
    public static final int[] thirtyFourthAttrs = {16842960, 16842994, 16842995};
    public static final int thirtyFourthAttrsIndex0 = 0;
    public static final int thirtyFourthAttrsIndex1 = 1;
    public static final int thirtyFourthAttrsIndex2 = 2;
}
