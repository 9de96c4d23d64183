/*
 * Runs one fixed round of boolean logic over the words held in a shared CipherState and overwrites
 * many of them in place. The class keeps the state reference it is given, and its single transform
 * method is a straight run of AND, OR, XOR and NOT steps with no branches or loops, so every call
 * does the same steps in the same order. The bitwise operators act on each bit position on its
 * own, so every bit position of the words passes through the same boolean network alongside all
 * the others. Many fields are used briefly as scratch values and overwritten soon after being
 * read, which makes the order of the statements part of the logic itself.
 */
package unnamed;

/**
 * The class is final and package-private, so outside code can reach it only through the
 * BlockTransform interface or from within the same package. Apart from the state reference it
 * keeps no data of its own, and transform neither allocates nor returns anything.
 */
final class BitSliceRound
implements BlockTransform {
    /**
     * Every read and write in transform goes through this one reference. Anyone else holding the
     * same CipherState sees each update as soon as it is made, and the words this round leaves
     * behind become the input of whatever next runs on that state. The reference is final, but the
     * object it points to is changed freely. No lock is taken, so callers that share one state
     * between threads must order the calls themselves.
     */
    private final CipherState state;
    
    /**
     * Stores the given state as it is, without copying or checking it. A null state is accepted
     * here and fails only later, with a NullPointerException, on the first field access in
     * transform. Nothing here stops two instances from sharing one state object; if they do, each
     * call reads and writes the same words.
     */
    BitSliceRound(final CipherState state) {
        this.state = state;
    }
    
    // Fixed boolean network over the shared bit-sliced state words; the byte arrays are not read.
    @Override
    public final void transform(final byte[] input, final byte[] output) {
        // Neither byte array is dereferenced, so null arrays cause no exception; only a null state
        // does. Fields that are read before any write in this method, such as slice45, slice29,
        // slice53 and slice103 here, carry whatever the state held when transform was entered. For
        // example, ~slice45 & slice29 with slice45 = 1100 and slice29 = 1010 gives 0010, and that
        // result is folded into slice149 at once.
        this.state.slice118 = (~this.state.slice45 & this.state.slice29);
        this.state.slice149 ^= this.state.slice118;
        // slice118 is reused as scratch. Its first value has already gone into slice149. This new
        // value, (slice53 | slice45) ^ slice103, must stay untouched until the slice37 section,
        // which reads it through slice37 & ~slice118.
        this.state.slice118 = (this.state.slice53 | this.state.slice45);
        this.state.slice118 ^= this.state.slice103;
        // slice88 = slice45 ^ slice29 feeds slice141 and slice77 right away. It is read again much
        // later as slice37 | slice88, so nothing may write slice88 between here and that step.
        this.state.slice88 = (this.state.slice45 ^ this.state.slice29);
        this.state.slice141 = (this.state.slice88 ^ this.state.slice53);
        this.state.slice77 = (this.state.slice88 & ~this.state.slice53);
        // slice139 holds slice45 & slice29. It is the base for slice140, slice159, slice112,
        // slice104, slice164 and slice129 below, and it is used once more with slice37 before the
        // slice15 section reassigns it.
        this.state.slice139 = (this.state.slice45 & this.state.slice29);
        // The two lines reduce to slice139 & slice53, because (a & ~b) ^ a = a & b. With slice139
        // = 1100 and slice53 = 1010: 1100 & 0101 = 0100, then 0100 ^ 1100 = 1000, which equals
        // 1100 & 1010. The same identity appears many times below with other fields.
        this.state.slice140 = (this.state.slice139 & ~this.state.slice53);
        this.state.slice140 ^= this.state.slice139;
        // slice159 and slice112 both start from slice53 | slice139 as separate copies. slice159 is
        // XORed with slice103 now, while slice112 stays raw until it is ORed with slice37 in the
        // slice37 section.
        this.state.slice159 = (this.state.slice53 | this.state.slice139);
        this.state.slice159 ^= this.state.slice103;
        this.state.slice112 = (this.state.slice53 | this.state.slice139);
        this.state.slice104 = (this.state.slice29 & ~this.state.slice139);
        this.state.slice67 = (this.state.slice53 | this.state.slice104);
        this.state.slice67 ^= this.state.slice103;
        // The masked value slice139 & ~slice53 is built twice. One copy is XORed with slice45 into
        // slice164, which is read just before slice164 is reused for slice37 | slice5. The other
        // is XORed with slice29 into slice129, which waits for the slice88 chain.
        this.state.slice164 = (this.state.slice139 & ~this.state.slice53);
        this.state.slice164 ^= this.state.slice45;
        this.state.slice129 = (this.state.slice139 & ~this.state.slice53);
        this.state.slice129 ^= this.state.slice29;
        // Compound assignments read the field's current content, so slice82 and slice72 start here
        // from the state's values on entry, not from anything computed earlier in this call. They
        // are gated by slice34, combined with slice99, slice100 and slice50, and the result goes
        // into slice7. slice7 then masks many later steps.
        this.state.slice82 &= ~this.state.slice34;
        this.state.slice82 ^= this.state.slice99;
        this.state.slice72 |= this.state.slice34;
        this.state.slice72 ^= this.state.slice100;
        this.state.slice72 = (this.state.slice50 & ~this.state.slice72);
        this.state.slice72 ^= this.state.slice82;
        this.state.slice7 ^= this.state.slice72;
        // This is an XOR cascade. Let t = (slice26 & slice34) ^ slice2. Traced through, slice25
        // gains t ^ old slice133 ^ old slice73 ^ old slice85. slice133, slice73 and slice85 are
        // rewritten straight after, so the cascade matters only through slice25. Moving any of
        // these lines changes which values are summed.
        this.state.slice72 = (this.state.slice26 & this.state.slice34);
        this.state.slice72 ^= this.state.slice2;
        this.state.slice133 ^= this.state.slice72;
        this.state.slice73 ^= this.state.slice133;
        this.state.slice85 ^= this.state.slice73;
        this.state.slice25 ^= this.state.slice85;
        // slice25 and slice17 now act as a pair of inputs: slice85 gets slice17 & ~slice25, and
        // slice73 and slice133 both get slice25 | slice17. XORing slice17 back into slice133
        // leaves slice25 & ~slice17. For example, with slice25 = 1100 and slice17 = 1010, 1110 ^
        // 1010 = 0100.
        this.state.slice85 = (this.state.slice17 & ~this.state.slice25);
        this.state.slice73 = (this.state.slice25 | this.state.slice17);
        this.state.slice133 = (this.state.slice25 | this.state.slice17);
        this.state.slice133 ^= this.state.slice17;
        // slice133 is narrowed to the lanes where slice33 is 1, slice9 is 0 and the previous
        // result is 0. It stays untouched until the slice1 section combines it with slice73 and
        // ORs in slice63.
        this.state.slice133 = (this.state.slice33 & ~this.state.slice133);
        this.state.slice133 = (this.state.slice133 & ~this.state.slice9);
        this.state.slice106 |= this.state.slice25;
        // slice117 is updated from its entry value, and the result runs through slice132 into
        // slice57. slice57 is the first of many words in this method that absorb a whole
        // sub-network by XOR. slice132 is reused immediately afterwards as slice57 & slice41.
        this.state.slice117 &= ~this.state.slice34;
        this.state.slice117 ^= this.state.slice155;
        this.state.slice132 ^= this.state.slice117;
        this.state.slice57 ^= this.state.slice132;
        // Because slice3 is ORed in before the final XOR with slice57, slice147 ends as ~slice57
        // in every lane where slice3 is 1. Only the lanes where slice3 is 0 keep the slice132
        // contribution.
        this.state.slice132 = (this.state.slice57 & this.state.slice41);
        this.state.slice147 ^= this.state.slice132;
        this.state.slice147 |= this.state.slice3;
        this.state.slice147 ^= this.state.slice57;
        // (slice33 & slice132) ^ slice132 reduces to slice132 & ~slice33. With slice132 = 1100 and
        // slice33 = 1010, that is 1000 ^ 1100 = 0100. slice102 absorbs it and is then ORed with
        // slice25, so every lane where slice25 is 1 becomes 1 at this point.
        this.state.slice117 = (this.state.slice33 & this.state.slice132);
        this.state.slice117 ^= this.state.slice132;
        this.state.slice102 ^= this.state.slice117;
        this.state.slice102 |= this.state.slice25;
        // slice117 now holds slice41 & ~slice132. slice155 and slice72 both start as slice33 &
        // ~slice117, and slice72 is then masked as slice3 & ~slice72. Reads of slice117 before and
        // after this point see different words, so they cannot be moved across it.
        this.state.slice117 = (this.state.slice41 & ~this.state.slice132);
        this.state.slice155 = (this.state.slice33 & ~this.state.slice117);
        this.state.slice72 = (this.state.slice33 & ~this.state.slice117);
        this.state.slice72 = (this.state.slice3 & ~this.state.slice72);
        this.state.slice82 = (this.state.slice117 ^ this.state.slice33);
        // slice100 is slice33 & slice41 & ~slice57, and slice99 takes slice3 & ~slice100. slice100
        // is kept because it is XORed in later in the second slice124 sequence.
        this.state.slice100 = (this.state.slice41 & ~this.state.slice57);
        this.state.slice100 = (this.state.slice33 & this.state.slice100);
        this.state.slice99 = (this.state.slice3 & ~this.state.slice100);
        // slice119 is read here with its entry value. slice74 builds on it with ORs of slice3,
        // slice25 and slice49, then waits for the second slice124 result. slice119 is then reused
        // as slice33 & slice57, which gives slice56 and later enters the slice81 chain.
        this.state.slice119 = (this.state.slice57 ^ this.state.slice119);
        this.state.slice74 = (this.state.slice119 | this.state.slice3);
        this.state.slice74 |= this.state.slice25;
        this.state.slice74 = (this.state.slice119 ^ this.state.slice74);
        this.state.slice74 |= this.state.slice49;
        this.state.slice119 = (this.state.slice33 & this.state.slice57);
        this.state.slice56 = (this.state.slice119 & ~this.state.slice3);
        // slice124 serves first as scratch (slice57 & ~slice41) for updating slice154, which the
        // third slice155 group reads later. slice124 is then rebuilt as (slice3 & slice154) |
        // slice25 and waits for that slice155 result to be XORed into it.
        this.state.slice124 = (this.state.slice57 & ~this.state.slice41);
        this.state.slice154 ^= this.state.slice124;
        this.state.slice124 = (this.state.slice3 & this.state.slice154);
        this.state.slice124 |= this.state.slice25;
        // slice138 = slice57 | slice41 runs through another cascade: slice66 absorbs it, slice72
        // absorbs slice66, and slice102 absorbs slice72. slice138 is kept for slice99 and slice124
        // later, while slice66 and slice72 are reassigned just below.
        this.state.slice138 = (this.state.slice57 | this.state.slice41);
        this.state.slice66 ^= this.state.slice138;
        this.state.slice72 ^= this.state.slice66;
        this.state.slice102 ^= this.state.slice72;
        this.state.slice99 = (this.state.slice138 ^ this.state.slice99);
        this.state.slice99 &= ~this.state.slice25;
        this.state.slice72 = (this.state.slice3 & ~this.state.slice57);
        // slice66 is reassigned to slice57 ^ slice41. From here it is the mask shared by slice81,
        // slice143, all three slice155 groups, the second slice124 sequence and slice144.
        this.state.slice66 = (this.state.slice57 ^ this.state.slice41);
        // In the slice81 chain, each AND, AND-NOT or OR narrows or widens the set of lanes that
        // carry the running value before the next XOR mixes in a term. After the OR with slice49,
        // every lane where slice49 is 1 holds 1, so once slice102 is XORed in those lanes end as
        // ~slice102. The finished value is then folded into slice105.
        this.state.slice81 = (this.state.slice33 & this.state.slice66);
        this.state.slice81 = (this.state.slice117 ^ this.state.slice81);
        this.state.slice81 = (this.state.slice3 & ~this.state.slice81);
        this.state.slice81 = (this.state.slice119 ^ this.state.slice81);
        this.state.slice81 &= ~this.state.slice25;
        this.state.slice81 = (this.state.slice56 ^ this.state.slice81);
        this.state.slice81 |= this.state.slice49;
        this.state.slice81 = (this.state.slice102 ^ this.state.slice81);
        this.state.slice105 ^= this.state.slice81;
        // slice143 combines its entry value with slice66 and slice3 and is held for the end of the
        // second slice124 sequence.
        this.state.slice143 = (this.state.slice66 ^ this.state.slice143);
        this.state.slice143 ^= this.state.slice3;
        // slice155 is scratch for three groups, and each group ends by XOR into a different
        // target: slice106 (ORed with slice25 earlier), slice99 and slice124. The first group
        // continues from the slice33 & ~slice117 value stored above. The second and third start
        // over, so each group must finish reading slice155 before the next one overwrites it.
        this.state.slice155 = (this.state.slice66 ^ this.state.slice155);
        this.state.slice155 = (this.state.slice155 & ~this.state.slice3);
        this.state.slice155 = (this.state.slice82 ^ this.state.slice155);
        this.state.slice106 = (this.state.slice155 ^ this.state.slice106);
        this.state.slice155 = (this.state.slice3 & this.state.slice66);
        this.state.slice155 = (this.state.slice82 ^ this.state.slice155);
        this.state.slice99 = (this.state.slice155 ^ this.state.slice99);
        this.state.slice155 = (this.state.slice33 & this.state.slice66);
        this.state.slice155 = (this.state.slice132 ^ this.state.slice155);
        this.state.slice155 |= this.state.slice3;
        this.state.slice155 = (this.state.slice154 ^ this.state.slice155);
        this.state.slice124 = (this.state.slice155 ^ this.state.slice124);
        // Clearing the lanes where slice49 is 1 before slice106 is XORed in means that in those
        // lanes slice0 receives slice106 alone.
        this.state.slice124 = (this.state.slice124 & ~this.state.slice49);
        this.state.slice124 = (this.state.slice106 ^ this.state.slice124);
        this.state.slice0 ^= this.state.slice124;
        // slice124 is rebuilt from slice33 & ~slice66 and then mixed with slice138, slice3,
        // slice100, slice25 and slice143. It is added to the slice49-gated slice74 value prepared
        // earlier, and slice14 absorbs the sum.
        this.state.slice124 = (this.state.slice33 & ~this.state.slice66);
        this.state.slice124 = (this.state.slice138 ^ this.state.slice124);
        this.state.slice124 |= this.state.slice3;
        this.state.slice124 = (this.state.slice100 ^ this.state.slice124);
        this.state.slice124 &= ~this.state.slice25;
        this.state.slice124 = (this.state.slice143 ^ this.state.slice124);
        this.state.slice74 = (this.state.slice124 ^ this.state.slice74);
        this.state.slice14 ^= this.state.slice74;
        // slice144 absorbs slice66 on top of its entry value. slice72 still holds slice3 &
        // ~slice57 at this point and is mixed with it under slice25, slice147 and slice49, and
        // slice99 closes the chain before slice36 absorbs the result.
        this.state.slice144 = (this.state.slice66 ^ this.state.slice144);
        this.state.slice72 = (this.state.slice144 ^ this.state.slice72);
        this.state.slice72 |= this.state.slice25;
        this.state.slice72 = (this.state.slice147 ^ this.state.slice72);
        this.state.slice72 |= this.state.slice49;
        this.state.slice72 = (this.state.slice99 ^ this.state.slice72);
        this.state.slice36 ^= this.state.slice72;
        // slice72 = slice6 | slice36 uses the slice36 just updated. This value is held untouched
        // through the slice48, slice37, slice15, slice19, slice24 and slice44 sections and is next
        // read when slice59 is XORed into it, so any new write to slice72 in between would change
        // that result.
        this.state.slice72 = (this.state.slice6 | this.state.slice36);
        // After slice48 absorbs the slice59 value, slice48 masks the next several fields. slice70
        // is ANDed with it, and slice150, slice131 and slice93 each take the form (slice48 & ~old)
        // ^ other. All of these consume the entry values of their own fields and of slice123,
        // slice122, slice153 and slice114.
        this.state.slice59 |= this.state.slice130;
        this.state.slice59 = (this.state.slice18 ^ this.state.slice59);
        this.state.slice48 ^= this.state.slice59;
        this.state.slice70 &= this.state.slice48;
        this.state.slice70 = (this.state.slice123 ^ this.state.slice70);
        this.state.slice150 = (this.state.slice48 & ~this.state.slice150);
        this.state.slice150 = (this.state.slice122 ^ this.state.slice150);
        // slice86 acts in opposite directions here. Lanes where slice86 is 1 are cleared in
        // slice150 and set in slice93 before slice70 is XORed into slice93.
        this.state.slice150 &= ~this.state.slice86;
        this.state.slice131 = (this.state.slice48 & ~this.state.slice131);
        this.state.slice131 = (this.state.slice153 ^ this.state.slice131);
        this.state.slice93 = (this.state.slice48 & ~this.state.slice93);
        this.state.slice93 = (this.state.slice114 ^ this.state.slice93);
        this.state.slice93 |= this.state.slice86;
        this.state.slice93 = (this.state.slice70 ^ this.state.slice93);
        // slice37 absorbs slice93 and then drives a long section. slice93 is reused at once as
        // slice7 & ~((slice37 | slice103) ^ slice157), where slice103 and slice157 still hold
        // their entry values. slice141 also absorbs slice37.
        this.state.slice37 ^= this.state.slice93;
        this.state.slice93 = (this.state.slice37 | this.state.slice103);
        this.state.slice93 = (this.state.slice157 ^ this.state.slice93);
        this.state.slice93 = (this.state.slice7 & ~this.state.slice93);
        this.state.slice141 ^= this.state.slice37;
        // slice140 still holds slice139 & slice53 here. The slice70 steps give slice61 &
        // ~((slice157 & slice7) ^ slice157), which equals slice61 & ~(slice157 & ~slice7).
        this.state.slice157 = (this.state.slice37 & ~this.state.slice146);
        this.state.slice157 = (this.state.slice140 ^ this.state.slice157);
        this.state.slice70 = (this.state.slice157 & this.state.slice7);
        this.state.slice70 = (this.state.slice157 ^ this.state.slice70);
        this.state.slice70 = (this.state.slice61 & ~this.state.slice70);
        // slice112, slice159, slice118, slice158 and slice140 each combine their own earlier value
        // with slice37 and another field, then are masked by slice7 or slice61. Each must run
        // before its field is reassigned later in this section.
        this.state.slice112 = (this.state.slice37 | this.state.slice112);
        this.state.slice112 = (this.state.slice77 ^ this.state.slice112);
        this.state.slice112 = (this.state.slice7 & this.state.slice112);
        this.state.slice159 = (this.state.slice159 & ~this.state.slice37);
        this.state.slice159 = (this.state.slice89 ^ this.state.slice159);
        this.state.slice159 = (this.state.slice7 & ~this.state.slice159);
        this.state.slice118 = (this.state.slice37 & ~this.state.slice118);
        this.state.slice118 = (this.state.slice146 ^ this.state.slice118);
        this.state.slice159 = (this.state.slice118 ^ this.state.slice159);
        this.state.slice158 = (this.state.slice158 & ~this.state.slice37);
        this.state.slice158 = (this.state.slice53 ^ this.state.slice158);
        this.state.slice93 = (this.state.slice158 ^ this.state.slice93);
        this.state.slice93 = (this.state.slice61 & this.state.slice93);
        this.state.slice140 = (this.state.slice140 & ~this.state.slice37);
        this.state.slice140 = (this.state.slice139 ^ this.state.slice140);
        this.state.slice140 = (this.state.slice7 & ~this.state.slice140);
        this.state.slice140 = (this.state.slice141 ^ this.state.slice140);
        this.state.slice93 = (this.state.slice140 ^ this.state.slice93);
        // slice2 absorbs slice93. Then slice93, slice140 and slice158 each receive slice135 |
        // slice2 as separate copies, because each is later changed differently. The slice118 pair
        // reduces to slice2 & ~slice135: with slice2 = 1100 and slice135 = 1010, 1110 ^ 1010 =
        // 0100.
        this.state.slice2 ^= this.state.slice93;
        this.state.slice93 = (this.state.slice135 | this.state.slice2);
        this.state.slice140 = (this.state.slice135 | this.state.slice2);
        this.state.slice141 = (this.state.slice135 & ~this.state.slice2);
        this.state.slice158 = (this.state.slice135 | this.state.slice2);
        this.state.slice118 = (this.state.slice2 | this.state.slice135);
        this.state.slice118 = (this.state.slice135 ^ this.state.slice118);
        // slice103 is first written here, from its entry value. slice149 still holds the value
        // built at the start of the method, and slice67 follows the same shape with slice146
        // before slice146 itself is rewritten.
        this.state.slice103 = (this.state.slice37 | this.state.slice103);
        this.state.slice103 = (this.state.slice149 ^ this.state.slice103);
        this.state.slice67 = (this.state.slice37 | this.state.slice67);
        this.state.slice67 = (this.state.slice146 ^ this.state.slice67);
        this.state.slice112 = (this.state.slice67 ^ this.state.slice112);
        this.state.slice67 = (this.state.slice21 & ~this.state.slice37);
        this.state.slice146 = (this.state.slice146 & ~this.state.slice37);
        this.state.slice146 = (this.state.slice164 ^ this.state.slice146);
        // slice149 and slice89 both read slice21 & slice164 while slice164 is still slice37 |
        // slice5, before slice164 is narrowed by ~slice5. Moving the narrowing earlier would
        // change both.
        this.state.slice164 = (this.state.slice37 | this.state.slice5);
        this.state.slice149 = (this.state.slice21 & this.state.slice164);
        this.state.slice89 = (this.state.slice21 & this.state.slice164);
        this.state.slice164 = (this.state.slice164 & ~this.state.slice5);
        this.state.slice149 = (this.state.slice164 ^ this.state.slice149);
        this.state.slice149 = (this.state.slice29 & ~this.state.slice149);
        this.state.slice164 = (this.state.slice21 & ~this.state.slice37);
        this.state.slice157 = (this.state.slice21 & this.state.slice37);
        this.state.slice114 = (this.state.slice5 & ~this.state.slice37);
        this.state.slice89 = (this.state.slice114 ^ this.state.slice89);
        this.state.slice101 = (this.state.slice89 ^ this.state.slice101);
        this.state.slice101 = (this.state.slice84 & this.state.slice101);
        this.state.slice114 = (this.state.slice21 & this.state.slice114);
        this.state.slice114 = (this.state.slice5 ^ this.state.slice114);
        this.state.slice89 = (this.state.slice37 & this.state.slice5);
        this.state.slice157 = (this.state.slice89 ^ this.state.slice157);
        this.state.slice157 = (this.state.slice29 & ~this.state.slice157);
        this.state.slice157 = (this.state.slice114 ^ this.state.slice157);
        this.state.slice153 = (this.state.slice21 & this.state.slice89);
        this.state.slice153 = (this.state.slice29 & ~this.state.slice153);
        this.state.slice153 = (this.state.slice120 ^ this.state.slice153);
        this.state.slice101 = (this.state.slice153 ^ this.state.slice101);
        // The OR must come before the AND, because slice153 reads slice101 before slice101 becomes
        // slice121 & slice101. Swapped, slice153 would be (slice121 & slice101) | slice121, which
        // is just slice121.
        this.state.slice153 = (this.state.slice101 | this.state.slice121);
        this.state.slice101 = (this.state.slice121 & this.state.slice101);
        // slice120 and slice122 both start as slice21 & ~slice89. slice120 is masked by slice29
        // and held, while slice122 is XORed with slice37, and slice96 absorbs it under an AND-NOT
        // with slice84.
        this.state.slice120 = (this.state.slice21 & ~this.state.slice89);
        this.state.slice120 = (this.state.slice29 & ~this.state.slice120);
        this.state.slice122 = (this.state.slice21 & ~this.state.slice89);
        this.state.slice122 = (this.state.slice37 ^ this.state.slice122);
        this.state.slice96 = (this.state.slice122 ^ this.state.slice96);
        this.state.slice96 = (this.state.slice84 & ~this.state.slice96);
        this.state.slice164 = (this.state.slice89 ^ this.state.slice164);
        this.state.slice122 = (this.state.slice29 & this.state.slice164);
        this.state.slice122 = (this.state.slice114 ^ this.state.slice122);
        this.state.slice122 = (this.state.slice84 & ~this.state.slice122);
        this.state.slice164 = (this.state.slice29 & this.state.slice164);
        this.state.slice89 = (this.state.slice5 & ~this.state.slice89);
        this.state.slice67 = (this.state.slice89 ^ this.state.slice67);
        this.state.slice164 = (this.state.slice67 ^ this.state.slice164);
        this.state.slice164 = (this.state.slice84 & ~this.state.slice164);
        this.state.slice164 = (this.state.slice157 ^ this.state.slice164);
        this.state.slice89 = (this.state.slice21 & ~this.state.slice89);
        this.state.slice89 = (this.state.slice37 ^ this.state.slice89);
        this.state.slice149 = (this.state.slice89 ^ this.state.slice149);
        this.state.slice96 = (this.state.slice149 ^ this.state.slice96);
        // This has the same ordering as slice153 and slice101: slice149 reads slice96 | slice121
        // before slice96 becomes slice121 & slice96. slice149 then absorbs slice48 and serves as a
        // mask throughout the slice24 section.
        this.state.slice149 = (this.state.slice96 | this.state.slice121);
        this.state.slice149 = (this.state.slice164 ^ this.state.slice149);
        this.state.slice149 = (this.state.slice149 ^ this.state.slice48);
        this.state.slice158 = (this.state.slice149 & ~this.state.slice158);
        this.state.slice96 = (this.state.slice121 & this.state.slice96);
        this.state.slice96 = (this.state.slice164 ^ this.state.slice96);
        // slice34 takes the new slice96 value, and slice96 is reused at once as slice118 &
        // ~slice34 with that new slice34. It is held until the slice26 section XORs slice48 into
        // it.
        this.state.slice34 = (this.state.slice96 ^ this.state.slice34);
        this.state.slice96 = (this.state.slice118 & ~this.state.slice34);
        this.state.slice120 = (this.state.slice89 ^ this.state.slice120);
        this.state.slice122 = (this.state.slice120 ^ this.state.slice122);
        this.state.slice101 = (this.state.slice122 ^ this.state.slice101);
        // slice52 and slice62 absorb their results. The slice153 pair then reduces to slice62 |
        // slice0, since (a & ~b) ^ b = a | b. With slice62 = 1100 and slice0 = 1010, 0100 ^ 1010 =
        // 1110.
        this.state.slice52 ^= this.state.slice101;
        this.state.slice153 = (this.state.slice122 ^ this.state.slice153);
        this.state.slice62 ^= this.state.slice153;
        this.state.slice153 = (this.state.slice62 & ~this.state.slice0);
        this.state.slice153 = (this.state.slice0 ^ this.state.slice153);
        this.state.slice122 = (this.state.slice62 & this.state.slice0);
        // slice88 still holds slice45 ^ slice29 from the start. Here it joins slice37, slice129,
        // slice7 and slice146, the slice61-gated slice70 is XORed in, and slice22 absorbs the
        // total.
        this.state.slice88 = (this.state.slice37 | this.state.slice88);
        this.state.slice88 = (this.state.slice129 ^ this.state.slice88);
        this.state.slice88 = (this.state.slice7 & ~this.state.slice88);
        this.state.slice88 = (this.state.slice146 ^ this.state.slice88);
        this.state.slice70 = (this.state.slice88 ^ this.state.slice70);
        this.state.slice22 ^= this.state.slice70;
        // slice98 starts from its entry value and reuses slice77 and slice104 from the opening
        // steps and slice112 from the slice37 section before slice4 absorbs it.
        this.state.slice98 = (this.state.slice37 | this.state.slice98);
        this.state.slice98 = (this.state.slice77 ^ this.state.slice98);
        this.state.slice98 = (this.state.slice7 & ~this.state.slice98);
        this.state.slice98 = (this.state.slice104 ^ this.state.slice98);
        this.state.slice98 = (this.state.slice61 & ~this.state.slice98);
        this.state.slice98 = (this.state.slice112 ^ this.state.slice98);
        this.state.slice4 ^= this.state.slice98;
        // With a = slice4 and b = slice20, these lines build the two-input functions. slice98 = a
        // & b, slice112 = b & ~a, slice104 = a & ~b, slice70 = b & ~a, slice146 = a ^ b, slice129
        // = a | b, and slice101 = (a | b) & ~b = a & ~b. For a = 1100 and b = 1010 they give 1000,
        // 0010, 0100, 0010, 0110, 1110 and 0100.
        this.state.slice98 = (this.state.slice4 & this.state.slice20);
        this.state.slice112 = (this.state.slice20 & ~this.state.slice98);
        this.state.slice104 = (this.state.slice4 & ~this.state.slice20);
        this.state.slice77 = (this.state.slice104 & ~this.state.slice36);
        this.state.slice70 = (this.state.slice20 & ~this.state.slice4);
        this.state.slice88 = (this.state.slice36 & this.state.slice70);
        this.state.slice146 = (this.state.slice4 ^ this.state.slice20);
        this.state.slice129 = (this.state.slice20 | this.state.slice4);
        this.state.slice101 = (this.state.slice129 & ~this.state.slice20);
        // This is the last use of slice139 as slice45 & slice29. It is mixed with the entry value
        // of slice113, then with slice7, slice103, slice61 and slice159, and slice16 absorbs it.
        // After this, slice139 is free to be reassigned in the slice15 section.
        this.state.slice139 = (this.state.slice37 | this.state.slice139);
        this.state.slice139 = (this.state.slice113 ^ this.state.slice139);
        this.state.slice139 &= this.state.slice7;
        this.state.slice139 = (this.state.slice103 ^ this.state.slice139);
        this.state.slice139 &= this.state.slice61;
        this.state.slice139 = (this.state.slice159 ^ this.state.slice139);
        this.state.slice16 ^= this.state.slice139;
        // slice107 and slice111 are built from slice48 and their entry values. slice111 completes
        // slice150, which slice15 absorbs. slice107, already ORed with slice86, waits until
        // slice115 joins it just before slice19 is updated.
        this.state.slice107 = (this.state.slice48 & ~this.state.slice107);
        this.state.slice107 = (this.state.slice13 ^ this.state.slice107);
        this.state.slice107 |= this.state.slice86;
        this.state.slice111 &= this.state.slice48;
        this.state.slice111 = (this.state.slice110 ^ this.state.slice111);
        this.state.slice150 = (this.state.slice111 ^ this.state.slice150);
        this.state.slice15 ^= this.state.slice150;
        // The slice15 section mixes slice15 with slice39 and slice61 under masks from slice31,
        // slice23 and slice7. Its results go out through slice71, slice136, slice68, slice160 and
        // slice76.
        this.state.slice150 = (this.state.slice15 ^ this.state.slice39);
        this.state.slice111 = (this.state.slice150 & this.state.slice31);
        this.state.slice111 = (this.state.slice151 ^ this.state.slice111);
        this.state.slice71 = (this.state.slice111 ^ this.state.slice71);
        this.state.slice111 = (this.state.slice15 & ~this.state.slice61);
        this.state.slice151 = (this.state.slice61 | this.state.slice111);
        this.state.slice151 = (this.state.slice151 & ~this.state.slice39);
        this.state.slice110 = (this.state.slice111 & ~this.state.slice39);
        // (slice111 & ~slice39) ^ slice111 reduces to slice111 & slice39, and slice111 here is
        // slice15 & ~slice61. The result is then masked by slice31.
        this.state.slice110 = (this.state.slice111 ^ this.state.slice110);
        this.state.slice110 = (this.state.slice110 & this.state.slice31);
        this.state.slice13 = (this.state.slice111 ^ this.state.slice39);
        this.state.slice13 = (this.state.slice31 & this.state.slice13);
        this.state.slice111 = (this.state.slice39 | this.state.slice111);
        this.state.slice139 = (this.state.slice15 ^ this.state.slice61);
        this.state.slice136 = (this.state.slice139 ^ this.state.slice136);
        this.state.slice159 = (this.state.slice15 & ~this.state.slice39);
        this.state.slice68 = (this.state.slice159 ^ this.state.slice68);
        this.state.slice68 &= ~this.state.slice23;
        this.state.slice159 = (this.state.slice15 & ~this.state.slice39);
        this.state.slice159 = (this.state.slice139 ^ this.state.slice159);
        this.state.slice159 &= this.state.slice31;
        this.state.slice159 = (this.state.slice151 ^ this.state.slice159);
        this.state.slice159 = (this.state.slice23 | this.state.slice159);
        this.state.slice151 = (this.state.slice15 | this.state.slice61);
        this.state.slice103 = (this.state.slice31 & ~this.state.slice151);
        this.state.slice103 = (this.state.slice150 ^ this.state.slice103);
        this.state.slice79 = (this.state.slice103 ^ this.state.slice79);
        this.state.slice151 = (this.state.slice39 | this.state.slice151);
        this.state.slice151 = (this.state.slice15 ^ this.state.slice151);
        this.state.slice103 = (this.state.slice61 & ~this.state.slice15);
        this.state.slice150 = (this.state.slice61 & ~this.state.slice103);
        this.state.slice150 = (this.state.slice39 | this.state.slice150);
        this.state.slice150 = (this.state.slice103 ^ this.state.slice150);
        this.state.slice150 = (this.state.slice31 & this.state.slice150);
        this.state.slice150 = (this.state.slice139 ^ this.state.slice150);
        this.state.slice160 = (this.state.slice150 ^ this.state.slice160);
        this.state.slice76 = (this.state.slice103 ^ this.state.slice76);
        this.state.slice76 &= ~this.state.slice23;
        this.state.slice76 = (this.state.slice110 ^ this.state.slice76);
        this.state.slice76 = (this.state.slice7 & ~this.state.slice76);
        this.state.slice76 = (this.state.slice79 ^ this.state.slice76);
        // slice32 absorbs slice76, and the lines that follow build functions of slice32 and
        // slice16. slice76 = slice32 & ~slice16, slice79 = slice32 & ~slice76 = slice32 & slice16,
        // slice113 = slice16 | slice32, slice120 = slice16 & ~slice32, slice89 = slice120 |
        // slice32 = slice16 | slice32, and slice164 = slice16 ^ slice32. These feed the slice24
        // section.
        this.state.slice32 ^= this.state.slice76;
        this.state.slice76 = (this.state.slice32 & ~this.state.slice16);
        this.state.slice79 = (this.state.slice32 & ~this.state.slice76);
        this.state.slice110 = (this.state.slice0 | this.state.slice32);
        this.state.slice150 = (this.state.slice32 & this.state.slice16);
        this.state.slice139 = (this.state.slice150 & this.state.slice0);
        this.state.slice113 = (this.state.slice16 | this.state.slice32);
        this.state.slice120 = (this.state.slice16 & ~this.state.slice32);
        this.state.slice89 = (this.state.slice120 | this.state.slice32);
        this.state.slice164 = (this.state.slice16 ^ this.state.slice32);
        this.state.slice157 = (this.state.slice0 | this.state.slice164);
        this.state.slice103 = (this.state.slice39 | this.state.slice103);
        this.state.slice13 = (this.state.slice103 ^ this.state.slice13);
        this.state.slice142 = (this.state.slice13 ^ this.state.slice142);
        this.state.slice142 = (this.state.slice7 & this.state.slice142);
        this.state.slice142 = (this.state.slice160 ^ this.state.slice142);
        this.state.slice50 = (this.state.slice142 ^ this.state.slice50);
        this.state.slice142 = (this.state.slice15 & this.state.slice61);
        this.state.slice111 = (this.state.slice142 ^ this.state.slice111);
        this.state.slice111 = (this.state.slice31 | this.state.slice111);
        this.state.slice111 = (this.state.slice128 ^ this.state.slice111);
        this.state.slice94 = (this.state.slice111 ^ this.state.slice94);
        this.state.slice94 = (this.state.slice94 & this.state.slice7);
        this.state.slice94 = (this.state.slice71 ^ this.state.slice94);
        // slice28 absorbs slice94, and the lines that follow form functions of slice28, slice6 and
        // slice36. slice94 = slice36 & ~(slice28 | slice6), slice71 = slice28 | slice36, and both
        // slice128 and slice160 end as slice6 & ~slice28 & ~slice36.
        this.state.slice28 = (this.state.slice94 ^ this.state.slice28);
        this.state.slice94 = (this.state.slice28 | this.state.slice6);
        this.state.slice94 = (this.state.slice36 & ~this.state.slice94);
        this.state.slice71 = (this.state.slice28 | this.state.slice36);
        this.state.slice111 = (this.state.slice28 | this.state.slice6);
        this.state.slice128 = (this.state.slice6 & ~this.state.slice28);
        this.state.slice160 = (this.state.slice128 & ~this.state.slice36);
        this.state.slice128 = (this.state.slice128 & ~this.state.slice36);
        this.state.slice13 = (this.state.slice6 & ~this.state.slice28);
        this.state.slice142 = (this.state.slice142 & ~this.state.slice39);
        this.state.slice103 = (this.state.slice142 & this.state.slice31);
        this.state.slice103 = (this.state.slice136 ^ this.state.slice103);
        this.state.slice68 = (this.state.slice103 ^ this.state.slice68);
        this.state.slice68 = (this.state.slice7 & ~this.state.slice68);
        this.state.slice142 = (this.state.slice31 & ~this.state.slice142);
        this.state.slice142 = (this.state.slice151 ^ this.state.slice142);
        this.state.slice159 = (this.state.slice142 ^ this.state.slice159);
        this.state.slice68 = (this.state.slice159 ^ this.state.slice68);
        this.state.slice54 ^= this.state.slice68;
        this.state.slice68 = (this.state.slice54 & ~this.state.slice0);
        // slice115 joins slice107 here, closing the chain started from slice48, and slice19
        // absorbs the result.
        this.state.slice115 = (this.state.slice48 & ~this.state.slice115);
        this.state.slice115 = (this.state.slice95 ^ this.state.slice115);
        this.state.slice107 = (this.state.slice115 ^ this.state.slice107);
        this.state.slice19 ^= this.state.slice107;
        // The slice19 section mixes slice19 with the entry values of slice134, slice162, slice91,
        // slice92, slice116, slice35 and slice125, under masks from slice3, slice11, slice57 and
        // slice27. It delivers slice42 and slice38 and leaves slice159, slice126, slice161,
        // slice163, slice108 and slice75 for later steps.
        this.state.slice107 = (this.state.slice3 & ~this.state.slice19);
        this.state.slice107 = (this.state.slice134 ^ this.state.slice107);
        this.state.slice107 = (this.state.slice107 & ~this.state.slice11);
        this.state.slice162 = (this.state.slice19 | this.state.slice162);
        this.state.slice162 = (this.state.slice91 ^ this.state.slice162);
        this.state.slice162 ^= this.state.slice11;
        this.state.slice115 = (this.state.slice92 & ~this.state.slice19);
        this.state.slice115 = (this.state.slice116 ^ this.state.slice115);
        this.state.slice95 = (this.state.slice19 | this.state.slice91);
        this.state.slice95 = (this.state.slice3 ^ this.state.slice95);
        this.state.slice108 = (this.state.slice95 ^ this.state.slice108);
        this.state.slice95 = (this.state.slice35 & ~this.state.slice19);
        this.state.slice95 = (this.state.slice92 ^ this.state.slice95);
        this.state.slice95 = (this.state.slice95 & this.state.slice11);
        this.state.slice159 = (this.state.slice19 | this.state.slice35);
        this.state.slice159 = (this.state.slice91 ^ this.state.slice159);
        this.state.slice159 = (this.state.slice11 | this.state.slice159);
        this.state.slice142 = (this.state.slice19 | this.state.slice35);
        this.state.slice151 = (this.state.slice116 ^ this.state.slice19);
        this.state.slice151 = (this.state.slice11 & ~this.state.slice151);
        this.state.slice151 = (this.state.slice142 ^ this.state.slice151);
        this.state.slice151 = (this.state.slice57 | this.state.slice151);
        this.state.slice142 = (this.state.slice3 & ~this.state.slice19);
        this.state.slice142 = (this.state.slice11 | this.state.slice142);
        this.state.slice103 = (this.state.slice134 & ~this.state.slice19);
        this.state.slice103 = (this.state.slice134 ^ this.state.slice103);
        this.state.slice126 = (this.state.slice103 ^ this.state.slice126);
        this.state.slice126 = (this.state.slice57 | this.state.slice126);
        this.state.slice107 = (this.state.slice103 ^ this.state.slice107);
        this.state.slice107 = (this.state.slice57 | this.state.slice107);
        this.state.slice95 = (this.state.slice103 ^ this.state.slice95);
        this.state.slice95 = (this.state.slice95 & ~this.state.slice57);
        this.state.slice95 = (this.state.slice19 ^ this.state.slice95);
        this.state.slice95 = (this.state.slice27 & ~this.state.slice95);
        this.state.slice161 = (this.state.slice103 ^ this.state.slice161);
        this.state.slice103 = (this.state.slice11 | this.state.slice19);
        this.state.slice151 = (this.state.slice103 ^ this.state.slice151);
        this.state.slice151 = (this.state.slice27 & ~this.state.slice151);
        this.state.slice103 = (this.state.slice116 & ~this.state.slice19);
        this.state.slice103 = (this.state.slice35 ^ this.state.slice103);
        this.state.slice103 = (this.state.slice103 & this.state.slice11);
        this.state.slice103 = (this.state.slice35 ^ this.state.slice103);
        this.state.slice103 = (this.state.slice57 | this.state.slice103);
        this.state.slice136 = (this.state.slice19 | this.state.slice91);
        // From here slice134, slice116 and slice91 are overwritten. Every read of their entry
        // values in this section comes before these lines and must stay there.
        this.state.slice134 = (this.state.slice134 & ~this.state.slice19);
        this.state.slice134 = (this.state.slice92 ^ this.state.slice134);
        this.state.slice75 = (this.state.slice134 ^ this.state.slice75);
        this.state.slice75 = (this.state.slice75 & ~this.state.slice57);
        this.state.slice75 = (this.state.slice162 ^ this.state.slice75);
        this.state.slice162 = (this.state.slice125 & ~this.state.slice19);
        this.state.slice162 = (this.state.slice3 ^ this.state.slice162);
        this.state.slice162 = (this.state.slice162 & this.state.slice11);
        this.state.slice162 = (this.state.slice136 ^ this.state.slice162);
        this.state.slice126 = (this.state.slice162 ^ this.state.slice126);
        this.state.slice116 = (this.state.slice116 & ~this.state.slice19);
        this.state.slice116 = (this.state.slice91 ^ this.state.slice116);
        this.state.slice91 = (this.state.slice11 & ~this.state.slice116);
        this.state.slice91 = (this.state.slice115 ^ this.state.slice91);
        this.state.slice103 = (this.state.slice91 ^ this.state.slice103);
        this.state.slice151 = (this.state.slice103 ^ this.state.slice151);
        this.state.slice42 ^= this.state.slice151;
        this.state.slice142 = (this.state.slice116 ^ this.state.slice142);
        this.state.slice107 = (this.state.slice142 ^ this.state.slice107);
        this.state.slice95 = (this.state.slice107 ^ this.state.slice95);
        this.state.slice38 ^= this.state.slice95;
        this.state.slice163 = (this.state.slice19 | this.state.slice163);
        this.state.slice163 = (this.state.slice125 ^ this.state.slice163);
        this.state.slice159 = (this.state.slice163 ^ this.state.slice159);
        this.state.slice159 = (this.state.slice159 & ~this.state.slice57);
        this.state.slice159 = (this.state.slice161 ^ this.state.slice159);
        this.state.slice159 = (this.state.slice27 & ~this.state.slice159);
        this.state.slice159 = (this.state.slice126 ^ this.state.slice159);
        // slice24 absorbs slice159. The section that follows crosses slice24 with slice2 and
        // slice135 under the slice149 mask, and with the slice32 and slice16 products under
        // slice0. Its results wait for slice40 and slice8 to be updated.
        this.state.slice24 ^= this.state.slice159;
        this.state.slice159 = (this.state.slice2 | this.state.slice24);
        this.state.slice93 = (this.state.slice159 ^ this.state.slice93);
        this.state.slice158 = (this.state.slice93 ^ this.state.slice158);
        this.state.slice158 = (this.state.slice32 & ~this.state.slice158);
        this.state.slice159 = (this.state.slice135 | this.state.slice159);
        this.state.slice159 = (this.state.slice149 | this.state.slice159);
        this.state.slice89 = (this.state.slice24 & this.state.slice89);
        this.state.slice89 = (this.state.slice32 ^ this.state.slice89);
        this.state.slice126 = (this.state.slice135 | this.state.slice24);
        this.state.slice161 = (this.state.slice24 & this.state.slice120);
        // slice125 = slice2 ^ slice24 is shared by slice95, slice107, slice142 and slice116.
        // slice107 becomes (slice125 & ~slice135) ^ slice2, so in lanes where slice135 is 1 it is
        // just slice2.
        this.state.slice125 = (this.state.slice2 ^ this.state.slice24);
        this.state.slice95 = (this.state.slice149 | this.state.slice125);
        this.state.slice107 = (this.state.slice125 & ~this.state.slice135);
        this.state.slice107 = (this.state.slice2 ^ this.state.slice107);
        this.state.slice142 = (this.state.slice125 ^ this.state.slice135);
        this.state.slice116 = (this.state.slice125 & ~this.state.slice135);
        this.state.slice151 = (this.state.slice24 & this.state.slice32);
        this.state.slice151 = (this.state.slice0 | this.state.slice151);
        this.state.slice151 = (this.state.slice89 ^ this.state.slice151);
        this.state.slice89 = (this.state.slice2 & ~this.state.slice24);
        this.state.slice103 = (this.state.slice89 & ~this.state.slice135);
        this.state.slice103 = (this.state.slice103 & ~this.state.slice149);
        this.state.slice159 = (this.state.slice89 ^ this.state.slice159);
        this.state.slice159 = (this.state.slice32 & ~this.state.slice159);
        this.state.slice91 = (this.state.slice89 | this.state.slice24);
        this.state.slice115 = (this.state.slice91 ^ this.state.slice135);
        this.state.slice103 = (this.state.slice115 ^ this.state.slice103);
        this.state.slice89 = (this.state.slice89 & ~this.state.slice149);
        this.state.slice89 = (this.state.slice93 ^ this.state.slice89);
        this.state.slice89 = (this.state.slice32 & this.state.slice89);
        this.state.slice89 = (this.state.slice103 ^ this.state.slice89);
        this.state.slice103 = (this.state.slice24 & this.state.slice2);
        this.state.slice93 = (this.state.slice103 & ~this.state.slice149);
        this.state.slice93 = (this.state.slice107 ^ this.state.slice93);
        this.state.slice93 = (this.state.slice32 & ~this.state.slice93);
        this.state.slice115 = (this.state.slice103 & ~this.state.slice135);
        this.state.slice115 = (this.state.slice103 ^ this.state.slice115);
        this.state.slice95 = (this.state.slice115 ^ this.state.slice95);
        this.state.slice95 = (this.state.slice32 & ~this.state.slice95);
        this.state.slice115 = (this.state.slice115 & ~this.state.slice149);
        this.state.slice115 = (this.state.slice126 ^ this.state.slice115);
        this.state.slice93 = (this.state.slice115 ^ this.state.slice93);
        this.state.slice103 = (this.state.slice149 | this.state.slice103);
        this.state.slice103 = (this.state.slice142 ^ this.state.slice103);
        this.state.slice159 = (this.state.slice103 ^ this.state.slice159);
        this.state.slice103 = (this.state.slice164 ^ this.state.slice24);
        this.state.slice142 = (this.state.slice24 & ~this.state.slice120);
        this.state.slice142 = (this.state.slice150 ^ this.state.slice142);
        this.state.slice115 = (this.state.slice24 & this.state.slice150);
        this.state.slice157 = (this.state.slice115 ^ this.state.slice157);
        this.state.slice115 = (this.state.slice24 & ~this.state.slice135);
        this.state.slice140 = (this.state.slice24 ^ this.state.slice140);
        this.state.slice126 = (this.state.slice149 & ~this.state.slice140);
        this.state.slice126 = (this.state.slice107 ^ this.state.slice126);
        this.state.slice95 = (this.state.slice126 ^ this.state.slice95);
        this.state.slice126 = (this.state.slice24 & ~this.state.slice164);
        // (slice24 & ~slice164) ^ slice164 reduces to slice24 | slice164, where slice164 is
        // slice16 ^ slice32. With slice24 = 1100 and slice164 = 1010, 0100 ^ 1010 = 1110. This
        // value enters slice120 later.
        this.state.slice126 = (this.state.slice164 ^ this.state.slice126);
        this.state.slice113 = (this.state.slice24 & ~this.state.slice113);
        this.state.slice113 = (this.state.slice120 ^ this.state.slice113);
        // slice107 = slice24 & ~slice2 and slice162 = slice24 & ~slice107 = slice24 & slice2. For
        // slice24 = 1100 and slice2 = 1010, these give 0100 and 1000.
        this.state.slice107 = (this.state.slice24 & ~this.state.slice2);
        this.state.slice162 = (this.state.slice24 & ~this.state.slice107);
        this.state.slice136 = (this.state.slice135 | this.state.slice162);
        this.state.slice136 = (this.state.slice125 ^ this.state.slice136);
        this.state.slice136 = (this.state.slice136 & ~this.state.slice149);
        this.state.slice136 = (this.state.slice140 ^ this.state.slice136);
        this.state.slice158 = (this.state.slice136 ^ this.state.slice158);
        this.state.slice116 = (this.state.slice162 ^ this.state.slice116);
        this.state.slice115 = (this.state.slice162 ^ this.state.slice115);
        this.state.slice162 = (this.state.slice107 & ~this.state.slice135);
        this.state.slice162 = (this.state.slice107 ^ this.state.slice162);
        this.state.slice136 = (this.state.slice32 & ~this.state.slice162);
        this.state.slice140 = (this.state.slice135 | this.state.slice107);
        this.state.slice140 = (this.state.slice107 ^ this.state.slice140);
        this.state.slice140 = (this.state.slice149 & ~this.state.slice140);
        this.state.slice140 = (this.state.slice125 ^ this.state.slice140);
        this.state.slice136 = (this.state.slice140 ^ this.state.slice136);
        this.state.slice140 = (this.state.slice149 | this.state.slice107);
        this.state.slice140 = (this.state.slice115 ^ this.state.slice140);
        this.state.slice140 = (this.state.slice32 & this.state.slice140);
        this.state.slice140 = (this.state.slice162 ^ this.state.slice140);
        this.state.slice107 = (this.state.slice135 | this.state.slice107);
        this.state.slice107 = (this.state.slice91 ^ this.state.slice107);
        this.state.slice107 = (this.state.slice149 | this.state.slice107);
        this.state.slice107 = (this.state.slice116 ^ this.state.slice107);
        this.state.slice107 = (this.state.slice107 ^ this.state.slice32);
        // Each of the following groups ends in the form (slice0 | x) ^ y or (slice0 & x) ^ y and
        // leaves slice91, slice116, slice113, slice79, slice161, slice142, slice120 or slice150
        // set. The slice8 section later combines each of them with slice8.
        this.state.slice116 = (this.state.slice24 & ~this.state.slice76);
        this.state.slice116 = (this.state.slice79 ^ this.state.slice116);
        this.state.slice91 = (this.state.slice0 | this.state.slice116);
        this.state.slice91 = (this.state.slice113 ^ this.state.slice91);
        this.state.slice116 = (this.state.slice0 | this.state.slice116);
        this.state.slice116 = (this.state.slice76 ^ this.state.slice116);
        this.state.slice113 = (this.state.slice24 & ~this.state.slice32);
        this.state.slice113 = (this.state.slice120 ^ this.state.slice113);
        this.state.slice113 = (this.state.slice0 | this.state.slice113);
        this.state.slice113 = (this.state.slice142 ^ this.state.slice113);
        this.state.slice79 = (this.state.slice24 & ~this.state.slice79);
        this.state.slice79 = (this.state.slice164 ^ this.state.slice79);
        this.state.slice79 = (this.state.slice0 | this.state.slice79);
        this.state.slice79 = (this.state.slice161 ^ this.state.slice79);
        this.state.slice161 = (this.state.slice24 & ~this.state.slice32);
        // This is the same identity as for slice126: (slice24 & ~slice32) ^ slice32 = slice24 |
        // slice32.
        this.state.slice161 = (this.state.slice32 ^ this.state.slice161);
        this.state.slice164 = (this.state.slice161 & ~this.state.slice0);
        this.state.slice164 = (this.state.slice24 ^ this.state.slice164);
        this.state.slice161 = (this.state.slice0 | this.state.slice161);
        this.state.slice76 = (this.state.slice24 & this.state.slice76);
        this.state.slice76 = (this.state.slice32 ^ this.state.slice76);
        this.state.slice161 = (this.state.slice76 ^ this.state.slice161);
        this.state.slice142 = (this.state.slice0 | this.state.slice76);
        this.state.slice142 = (this.state.slice103 ^ this.state.slice142);
        this.state.slice120 = (this.state.slice24 & ~this.state.slice32);
        this.state.slice120 = (this.state.slice0 | this.state.slice120);
        this.state.slice120 = (this.state.slice126 ^ this.state.slice120);
        this.state.slice150 = (this.state.slice24 & this.state.slice150);
        this.state.slice150 = (this.state.slice16 ^ this.state.slice150);
        this.state.slice150 = (this.state.slice0 & this.state.slice150);
        this.state.slice150 = (this.state.slice103 ^ this.state.slice150);
        // slice87 draws on slice163, slice108 and slice75 left by the slice19 section, masked by
        // slice57 and slice27, before slice44 absorbs it.
        this.state.slice87 = (this.state.slice163 ^ this.state.slice87);
        this.state.slice87 = (this.state.slice57 | this.state.slice87);
        this.state.slice87 = (this.state.slice108 ^ this.state.slice87);
        this.state.slice87 = (this.state.slice87 & this.state.slice27);
        this.state.slice87 = (this.state.slice75 ^ this.state.slice87);
        this.state.slice44 ^= this.state.slice87;
        // The lines that follow form functions of slice44 and slice6. slice87 = slice44 & ~slice6,
        // slice75 = slice6 & ~slice44, slice162 = slice44 & slice6, slice103 = slice44 ^ slice6,
        // slice67 = slice6 | slice44, and slice115 = slice6 & ~slice162 = slice6 & ~slice44. With
        // slice44 = 1100 and slice6 = 1010, these give 0100, 0010, 1000, 0110, 1110 and 0010.
        this.state.slice87 = (this.state.slice44 & ~this.state.slice6);
        this.state.slice75 = (this.state.slice6 & ~this.state.slice44);
        this.state.slice108 = (this.state.slice75 & ~this.state.slice28);
        this.state.slice108 = (this.state.slice75 ^ this.state.slice108);
        this.state.slice108 = (this.state.slice108 & ~this.state.slice36);
        this.state.slice75 = (this.state.slice75 & ~this.state.slice28);
        this.state.slice75 = (this.state.slice87 ^ this.state.slice75);
        this.state.slice163 = (this.state.slice75 & ~this.state.slice36);
        this.state.slice75 = (this.state.slice75 & ~this.state.slice36);
        this.state.slice103 = (this.state.slice44 ^ this.state.slice6);
        this.state.slice126 = (this.state.slice103 & ~this.state.slice28);
        this.state.slice162 = (this.state.slice44 & this.state.slice6);
        this.state.slice115 = (this.state.slice6 & ~this.state.slice162);
        this.state.slice71 = (this.state.slice115 ^ this.state.slice71);
        this.state.slice125 = (this.state.slice28 | this.state.slice115);
        this.state.slice125 = (this.state.slice87 ^ this.state.slice125);
        this.state.slice125 = (this.state.slice125 ^ this.state.slice36);
        this.state.slice111 = (this.state.slice115 ^ this.state.slice111);
        this.state.slice134 = (this.state.slice111 & ~this.state.slice36);
        this.state.slice75 = (this.state.slice111 ^ this.state.slice75);
        this.state.slice13 = (this.state.slice162 ^ this.state.slice13);
        this.state.slice160 = (this.state.slice13 ^ this.state.slice160);
        this.state.slice92 = (this.state.slice162 & ~this.state.slice28);
        this.state.slice92 = (this.state.slice92 & ~this.state.slice36);
        this.state.slice92 = (this.state.slice115 ^ this.state.slice92);
        this.state.slice115 = (this.state.slice28 | this.state.slice162);
        this.state.slice67 = (this.state.slice6 | this.state.slice44);
        this.state.slice114 = (this.state.slice67 & ~this.state.slice28);
        this.state.slice123 = (this.state.slice28 | this.state.slice67);
        // (slice28 | slice67) ^ slice67 reduces to slice28 & ~slice67. That is 0 in every lane
        // where slice6 or slice44 is 1, because slice67 is their OR.
        this.state.slice123 = (this.state.slice67 ^ this.state.slice123);
        this.state.slice123 = (this.state.slice123 ^ this.state.slice36);
        this.state.slice59 = (this.state.slice28 | this.state.slice67);
        this.state.slice59 = (this.state.slice87 ^ this.state.slice59);
        // slice72 is read for the first time since it was set to slice6 | slice36, and it now
        // takes the slice59 value.
        this.state.slice72 = (this.state.slice59 ^ this.state.slice72);
        this.state.slice59 = (this.state.slice67 & ~this.state.slice28);
        this.state.slice59 = (this.state.slice162 ^ this.state.slice59);
        this.state.slice59 = (this.state.slice59 & ~this.state.slice36);
        this.state.slice87 = (this.state.slice67 & ~this.state.slice6);
        this.state.slice163 = (this.state.slice87 ^ this.state.slice163);
        this.state.slice126 = (this.state.slice87 ^ this.state.slice126);
        this.state.slice128 = (this.state.slice126 ^ this.state.slice128);
        this.state.slice126 = (this.state.slice36 & ~this.state.slice126);
        this.state.slice126 = (this.state.slice111 ^ this.state.slice126);
        this.state.slice111 = (this.state.slice28 | this.state.slice87);
        this.state.slice111 = (this.state.slice162 ^ this.state.slice111);
        this.state.slice134 = (this.state.slice111 ^ this.state.slice134);
        this.state.slice114 = (this.state.slice87 ^ this.state.slice114);
        this.state.slice114 = (this.state.slice36 | this.state.slice114);
        this.state.slice114 = (this.state.slice13 ^ this.state.slice114);
        this.state.slice67 = (this.state.slice28 | this.state.slice67);
        this.state.slice67 = (this.state.slice103 ^ this.state.slice67);
        this.state.slice59 = (this.state.slice67 ^ this.state.slice59);
        // slice48 is rebuilt from the entry values of slice78 and slice69. slice86 joins it with
        // its entry value and slice131 from the slice48 section, and slice1 absorbs the result.
        this.state.slice48 = (this.state.slice78 & this.state.slice48);
        this.state.slice48 = (this.state.slice69 ^ this.state.slice48);
        this.state.slice86 = (this.state.slice48 | this.state.slice86);
        this.state.slice86 = (this.state.slice131 ^ this.state.slice86);
        this.state.slice1 ^= this.state.slice86;
        // The slice1 section works with slice17, slice25, slice33 and slice9. slice131 becomes
        // slice33 & (slice25 | (slice17 & ~slice1)), and the slice133 value from the start of the
        // method finally meets slice73 and slice63.
        this.state.slice86 = (this.state.slice17 & this.state.slice1);
        this.state.slice131 = (this.state.slice17 & ~this.state.slice86);
        this.state.slice131 = (this.state.slice25 | this.state.slice131);
        this.state.slice131 = (this.state.slice33 & this.state.slice131);
        this.state.slice73 = (this.state.slice86 ^ this.state.slice73);
        this.state.slice73 = (this.state.slice33 & ~this.state.slice73);
        this.state.slice133 = (this.state.slice73 ^ this.state.slice133);
        this.state.slice133 = (this.state.slice63 | this.state.slice133);
        this.state.slice73 = (this.state.slice86 & ~this.state.slice25);
        this.state.slice73 = (this.state.slice86 ^ this.state.slice73);
        this.state.slice86 = (this.state.slice33 & this.state.slice73);
        this.state.slice73 = (this.state.slice33 & ~this.state.slice73);
        // slice48 = slice1 ^ slice17. slice69 and slice78 both start as slice25 | slice48, and
        // slice78 then becomes slice25 & ~slice48. For slice25 = 1100 and slice48 = 1010, that is
        // 1110 ^ 1010 = 0100.
        this.state.slice48 = (this.state.slice1 ^ this.state.slice17);
        this.state.slice69 = (this.state.slice25 | this.state.slice48);
        this.state.slice78 = (this.state.slice25 | this.state.slice48);
        this.state.slice78 = (this.state.slice48 ^ this.state.slice78);
        this.state.slice78 = (this.state.slice33 & ~this.state.slice78);
        this.state.slice67 = (this.state.slice48 & ~this.state.slice25);
        this.state.slice67 = (this.state.slice48 ^ this.state.slice67);
        this.state.slice86 = (this.state.slice67 ^ this.state.slice86);
        this.state.slice131 = (this.state.slice67 ^ this.state.slice131);
        this.state.slice85 = (this.state.slice48 ^ this.state.slice85);
        this.state.slice78 = (this.state.slice85 ^ this.state.slice78);
        this.state.slice78 = (this.state.slice9 | this.state.slice78);
        this.state.slice78 = (this.state.slice131 ^ this.state.slice78);
        // slice78 is ORed with slice63 while slice131 is later ANDed with it, so slice63 sets
        // lanes in one value and keeps lanes in the other.
        this.state.slice78 = (this.state.slice63 | this.state.slice78);
        this.state.slice131 = (this.state.slice33 & this.state.slice85);
        this.state.slice85 = (this.state.slice85 & ~this.state.slice33);
        this.state.slice48 = (this.state.slice25 | this.state.slice48);
        this.state.slice48 = (this.state.slice1 ^ this.state.slice48);
        this.state.slice67 = (this.state.slice1 & ~this.state.slice17);
        this.state.slice67 = (this.state.slice67 ^ this.state.slice25);
        this.state.slice85 = (this.state.slice67 ^ this.state.slice85);
        this.state.slice103 = (this.state.slice25 | this.state.slice1);
        this.state.slice103 = (this.state.slice33 & ~this.state.slice103);
        this.state.slice103 = (this.state.slice48 ^ this.state.slice103);
        this.state.slice103 = (this.state.slice103 & ~this.state.slice9);
        this.state.slice48 = (this.state.slice1 | this.state.slice17);
        this.state.slice13 = (this.state.slice33 & this.state.slice48);
        this.state.slice13 = (this.state.slice67 ^ this.state.slice13);
        this.state.slice103 = (this.state.slice13 ^ this.state.slice103);
        this.state.slice48 = (this.state.slice48 & ~this.state.slice17);
        this.state.slice131 = (this.state.slice48 ^ this.state.slice131);
        this.state.slice131 = (this.state.slice9 | this.state.slice131);
        this.state.slice131 = (this.state.slice86 ^ this.state.slice131);
        this.state.slice131 = (this.state.slice63 & this.state.slice131);
        // slice65 and slice97 feed slice60 with their entry values. The slice60 section then mixes
        // slice60 with slice22 and slice38, uses slice52 as a mask, and delivers slice3, slice23
        // and slice5.
        this.state.slice65 = (this.state.slice1 | this.state.slice65);
        this.state.slice65 = (this.state.slice97 ^ this.state.slice65);
        this.state.slice60 = (this.state.slice65 ^ this.state.slice60);
        this.state.slice65 = (this.state.slice38 | this.state.slice60);
        this.state.slice128 = (this.state.slice60 & ~this.state.slice128);
        this.state.slice128 = (this.state.slice75 ^ this.state.slice128);
        this.state.slice71 = (this.state.slice60 & this.state.slice71);
        this.state.slice71 = (this.state.slice108 ^ this.state.slice71);
        this.state.slice71 = (this.state.slice71 | this.state.slice52);
        this.state.slice108 = (this.state.slice60 & ~this.state.slice22);
        this.state.slice75 = (this.state.slice22 | this.state.slice108);
        this.state.slice94 = (this.state.slice60 & ~this.state.slice94);
        this.state.slice94 = (this.state.slice134 ^ this.state.slice94);
        this.state.slice115 = (this.state.slice60 & ~this.state.slice115);
        this.state.slice115 = (this.state.slice163 ^ this.state.slice115);
        this.state.slice115 = (this.state.slice52 | this.state.slice115);
        this.state.slice163 = (this.state.slice22 | this.state.slice60);
        this.state.slice92 = (this.state.slice60 & this.state.slice92);
        this.state.slice92 = (this.state.slice125 ^ this.state.slice92);
        this.state.slice71 = (this.state.slice92 ^ this.state.slice71);
        // slice3 is updated here after being used as a mask throughout the earlier sections. The
        // products of slice57 with slice3 near the end read this new value.
        this.state.slice3 = (this.state.slice71 ^ this.state.slice3);
        this.state.slice59 = (this.state.slice60 & ~this.state.slice59);
        this.state.slice59 = (this.state.slice126 ^ this.state.slice59);
        this.state.slice115 = (this.state.slice59 ^ this.state.slice115);
        // slice115 takes slice17 on top of the slice60 result and is held for slice89 and for the
        // slice115–slice134 pairs near the end.
        this.state.slice115 ^= this.state.slice17;
        this.state.slice59 = (this.state.slice60 & this.state.slice22);
        this.state.slice126 = (this.state.slice22 & ~this.state.slice60);
        this.state.slice71 = (this.state.slice38 & ~this.state.slice126);
        this.state.slice92 = (this.state.slice22 & ~this.state.slice126);
        this.state.slice72 = (this.state.slice60 & this.state.slice72);
        this.state.slice72 = (this.state.slice123 ^ this.state.slice72);
        this.state.slice72 = (this.state.slice52 | this.state.slice72);
        this.state.slice72 = (this.state.slice94 ^ this.state.slice72);
        this.state.slice23 ^= this.state.slice72;
        this.state.slice160 = (this.state.slice60 & this.state.slice160);
        this.state.slice160 = (this.state.slice114 ^ this.state.slice160);
        this.state.slice160 = (this.state.slice160 & ~this.state.slice52);
        this.state.slice160 = (this.state.slice128 ^ this.state.slice160);
        this.state.slice5 ^= this.state.slice160;
        this.state.slice160 = (this.state.slice60 ^ this.state.slice22);
        // slice10 absorbs a value built from the entry values of slice127 and slice80. slice10
        // later masks slice134, slice64 and slice123 in the slice26 section.
        this.state.slice127 = (this.state.slice1 | this.state.slice127);
        this.state.slice127 = (this.state.slice80 ^ this.state.slice127);
        this.state.slice10 ^= this.state.slice127;
        this.state.slice127 = (this.state.slice1 & ~this.state.slice25);
        this.state.slice127 = (this.state.slice17 ^ this.state.slice127);
        this.state.slice73 = (this.state.slice127 ^ this.state.slice73);
        this.state.slice127 = (this.state.slice25 | this.state.slice1);
        this.state.slice127 = (this.state.slice1 ^ this.state.slice127);
        this.state.slice80 = (this.state.slice33 & ~this.state.slice127);
        this.state.slice80 = (this.state.slice69 ^ this.state.slice80);
        this.state.slice80 = (this.state.slice9 | this.state.slice80);
        // slice8 absorbs slice137. Each slice0-gated term from the slice24 section is then ANDed
        // with slice8 and mixed with its partner under slice62, which produces the updates to
        // slice41, slice27, slice31 and slice84.
        this.state.slice137 |= this.state.slice1;
        this.state.slice137 = (this.state.slice152 ^ this.state.slice137);
        this.state.slice8 ^= this.state.slice137;
        this.state.slice151 = (this.state.slice8 & this.state.slice151);
        this.state.slice151 = (this.state.slice116 ^ this.state.slice151);
        this.state.slice151 = (this.state.slice62 & this.state.slice151);
        this.state.slice157 = (this.state.slice8 & this.state.slice157);
        this.state.slice157 = (this.state.slice79 ^ this.state.slice157);
        this.state.slice157 = (this.state.slice157 | this.state.slice62);
        this.state.slice76 = (this.state.slice8 & this.state.slice76);
        this.state.slice76 = (this.state.slice139 ^ this.state.slice76);
        this.state.slice76 = (this.state.slice62 | this.state.slice76);
        this.state.slice120 = (this.state.slice8 & this.state.slice120);
        this.state.slice120 = (this.state.slice91 ^ this.state.slice120);
        this.state.slice120 = (this.state.slice120 & ~this.state.slice62);
        this.state.slice161 = (this.state.slice8 & this.state.slice161);
        this.state.slice161 = (this.state.slice113 ^ this.state.slice161);
        this.state.slice76 = (this.state.slice161 ^ this.state.slice76);
        this.state.slice41 ^= this.state.slice76;
        this.state.slice164 = (this.state.slice8 & ~this.state.slice164);
        this.state.slice164 = (this.state.slice142 ^ this.state.slice164);
        this.state.slice157 = (this.state.slice164 ^ this.state.slice157);
        this.state.slice27 ^= this.state.slice157;
        // These lines form functions of slice5 and slice27. slice157 = (slice5 & ~slice27) ^
        // slice5 = slice5 & slice27, slice142 = slice27 | slice5, slice76 = slice5 ^ slice27, and
        // slice161 = slice5 & ~slice27. For slice5 = 1100 and slice27 = 1010, these give 1000,
        // 1110, 0110 and 0100.
        this.state.slice157 = (this.state.slice5 & ~this.state.slice27);
        this.state.slice157 = (this.state.slice5 ^ this.state.slice157);
        this.state.slice142 = (this.state.slice27 | this.state.slice5);
        this.state.slice76 = (this.state.slice5 ^ this.state.slice27);
        this.state.slice161 = (this.state.slice5 & ~this.state.slice27);
        this.state.slice151 = (this.state.slice164 ^ this.state.slice151);
        this.state.slice31 ^= this.state.slice151;
        this.state.slice110 = (this.state.slice8 & this.state.slice110);
        this.state.slice110 = (this.state.slice150 ^ this.state.slice110);
        this.state.slice120 = (this.state.slice110 ^ this.state.slice120);
        this.state.slice84 ^= this.state.slice120;
        this.state.slice120 = (this.state.slice5 | this.state.slice84);
        this.state.slice110 = (this.state.slice5 & ~this.state.slice84);
        // slice58 absorbs a value built from the entry values of slice64 and slice145. The lines
        // that follow form functions of slice58 and slice34: slice145 = xor, slice151 = slice34 &
        // ~slice58, slice164 = slice113 = or, slice91 = slice58 & ~slice34, and slice139 = slice58
        // & ~slice91 = and. For slice58 = 1100 and slice34 = 1010: 0110, 0010, 1110, 0100, 1000.
        this.state.slice64 &= ~this.state.slice1;
        this.state.slice64 = (this.state.slice145 ^ this.state.slice64);
        this.state.slice58 ^= this.state.slice64;
        this.state.slice64 = (this.state.slice42 & this.state.slice58);
        this.state.slice145 = (this.state.slice34 ^ this.state.slice58);
        this.state.slice150 = (this.state.slice42 & this.state.slice145);
        this.state.slice151 = (this.state.slice34 & ~this.state.slice58);
        this.state.slice164 = (this.state.slice58 | this.state.slice151);
        this.state.slice113 = (this.state.slice34 | this.state.slice58);
        this.state.slice91 = (this.state.slice58 & ~this.state.slice34);
        this.state.slice139 = (this.state.slice58 & ~this.state.slice91);
        this.state.slice79 = (this.state.slice50 & ~this.state.slice91);
        this.state.slice116 = (this.state.slice1 & ~this.state.slice25);
        this.state.slice137 = (this.state.slice116 & ~this.state.slice33);
        this.state.slice137 = (this.state.slice9 | this.state.slice137);
        this.state.slice137 = (this.state.slice85 ^ this.state.slice137);
        this.state.slice133 = (this.state.slice137 ^ this.state.slice133);
        this.state.slice40 ^= this.state.slice133;
        // slice40 chooses between contributions. Each target is (slice40 & x) ^ y or (slice40 &
        // ~x) ^ y, so wherever slice40 is 0 only y remains. This is how slice15, slice37 and
        // slice19 get their second update in this call, and later reads see those values.
        this.state.slice140 = (this.state.slice40 & ~this.state.slice140);
        this.state.slice140 = (this.state.slice136 ^ this.state.slice140);
        this.state.slice15 ^= this.state.slice140;
        this.state.slice140 = (this.state.slice15 & ~this.state.slice23);
        this.state.slice136 = (this.state.slice31 | this.state.slice15);
        this.state.slice133 = (this.state.slice15 & this.state.slice23);
        this.state.slice89 = (this.state.slice40 & ~this.state.slice89);
        this.state.slice89 = (this.state.slice158 ^ this.state.slice89);
        this.state.slice89 = (this.state.slice89 ^ this.state.slice1);
        this.state.slice158 = (this.state.slice89 & this.state.slice115);
        this.state.slice95 = (this.state.slice40 & ~this.state.slice95);
        this.state.slice95 = (this.state.slice107 ^ this.state.slice95);
        this.state.slice37 ^= this.state.slice95;
        this.state.slice95 = (this.state.slice37 & ~this.state.slice5);
        this.state.slice107 = (this.state.slice5 | this.state.slice37);
        this.state.slice93 = (this.state.slice40 & this.state.slice93);
        this.state.slice93 = (this.state.slice159 ^ this.state.slice93);
        this.state.slice19 ^= this.state.slice93;
        this.state.slice93 = (this.state.slice19 & ~this.state.slice27);
        this.state.slice159 = (this.state.slice27 | this.state.slice19);
        this.state.slice116 = (this.state.slice33 & this.state.slice116);
        this.state.slice116 = (this.state.slice127 ^ this.state.slice116);
        this.state.slice116 = (this.state.slice9 | this.state.slice116);
        this.state.slice116 = (this.state.slice73 ^ this.state.slice116);
        this.state.slice131 = (this.state.slice116 ^ this.state.slice131);
        // slice26 absorbs slice131. The slice26 section mixes it with slice58, slice34, slice42,
        // slice50, slice135, slice2, slice105 and slice10 and feeds slice7, slice21, slice57,
        // slice47, slice134 and slice39.
        this.state.slice26 ^= this.state.slice131;
        this.state.slice131 = (this.state.slice26 & ~this.state.slice113);
        this.state.slice131 = (this.state.slice42 & this.state.slice131);
        this.state.slice73 = (this.state.slice26 & ~this.state.slice58);
        this.state.slice73 = (this.state.slice42 | this.state.slice73);
        this.state.slice113 = (this.state.slice113 ^ this.state.slice26);
        this.state.slice131 = (this.state.slice113 ^ this.state.slice131);
        this.state.slice127 = (this.state.slice26 & this.state.slice34);
        this.state.slice127 = (this.state.slice58 ^ this.state.slice127);
        this.state.slice127 = (this.state.slice42 & this.state.slice127);
        this.state.slice137 = (this.state.slice26 & ~this.state.slice91);
        this.state.slice137 = (this.state.slice151 ^ this.state.slice137);
        this.state.slice85 = (this.state.slice42 & this.state.slice137);
        this.state.slice85 = (this.state.slice139 ^ this.state.slice85);
        this.state.slice152 = (this.state.slice26 & this.state.slice164);
        this.state.slice152 = (this.state.slice34 ^ this.state.slice152);
        this.state.slice64 = (this.state.slice152 ^ this.state.slice64);
        this.state.slice64 = (this.state.slice50 & this.state.slice64);
        // slice152 ends as ((slice135 | slice26) | slice2) ^ slice26, which is (slice2 | slice135)
        // & ~slice26. slice69 keeps the unreduced OR of all three.
        this.state.slice152 = (this.state.slice135 | this.state.slice26);
        this.state.slice69 = (this.state.slice2 | this.state.slice152);
        this.state.slice152 = (this.state.slice2 | this.state.slice152);
        this.state.slice152 = (this.state.slice26 ^ this.state.slice152);
        this.state.slice128 = (this.state.slice26 & ~this.state.slice34);
        this.state.slice128 = (this.state.slice145 ^ this.state.slice128);
        this.state.slice114 = (this.state.slice42 & this.state.slice128);
        this.state.slice128 = (this.state.slice128 & ~this.state.slice42);
        this.state.slice72 = (this.state.slice26 & ~this.state.slice139);
        this.state.slice72 = (this.state.slice58 ^ this.state.slice72);
        this.state.slice94 = (this.state.slice26 & this.state.slice135);
        this.state.slice123 = (this.state.slice94 & ~this.state.slice34);
        this.state.slice123 = (this.state.slice118 ^ this.state.slice123);
        this.state.slice123 = (this.state.slice123 & ~this.state.slice105);
        this.state.slice125 = (this.state.slice94 & ~this.state.slice2);
        this.state.slice134 = (this.state.slice94 ^ this.state.slice2);
        this.state.slice134 = (this.state.slice134 | this.state.slice34);
        this.state.slice134 = (this.state.slice94 ^ this.state.slice134);
        this.state.slice134 = (this.state.slice105 | this.state.slice134);
        this.state.slice97 = (this.state.slice26 & ~this.state.slice91);
        this.state.slice97 = (this.state.slice91 ^ this.state.slice97);
        this.state.slice97 = (this.state.slice97 & ~this.state.slice42);
        this.state.slice97 = (this.state.slice137 ^ this.state.slice97);
        this.state.slice79 = (this.state.slice97 ^ this.state.slice79);
        // slice97 = slice135 ^ slice26 is not reassigned after this point. It feeds slice69,
        // slice86, slice48, slice125 and the final slice67.
        this.state.slice97 = (this.state.slice135 ^ this.state.slice26);
        this.state.slice69 = (this.state.slice97 ^ this.state.slice69);
        this.state.slice137 = (this.state.slice34 & this.state.slice69);
        this.state.slice137 = (this.state.slice105 | this.state.slice137);
        this.state.slice69 = (this.state.slice34 & ~this.state.slice69);
        this.state.slice86 = (this.state.slice2 | this.state.slice97);
        this.state.slice48 = (this.state.slice86 | this.state.slice34);
        this.state.slice48 = (this.state.slice152 ^ this.state.slice48);
        this.state.slice134 = (this.state.slice48 ^ this.state.slice134);
        this.state.slice134 = (this.state.slice10 & this.state.slice134);
        this.state.slice86 = (this.state.slice86 & ~this.state.slice34);
        this.state.slice48 = (this.state.slice26 & ~this.state.slice135);
        this.state.slice96 = (this.state.slice48 ^ this.state.slice96);
        this.state.slice96 = (this.state.slice96 & ~this.state.slice105);
        this.state.slice152 = (this.state.slice48 ^ this.state.slice2);
        this.state.slice48 = (this.state.slice26 & ~this.state.slice48);
        this.state.slice48 = (this.state.slice2 | this.state.slice48);
        this.state.slice48 = (this.state.slice94 ^ this.state.slice48);
        this.state.slice48 = (this.state.slice34 & ~this.state.slice48);
        this.state.slice48 = (this.state.slice97 ^ this.state.slice48);
        this.state.slice13 = (this.state.slice26 & this.state.slice91);
        this.state.slice13 = (this.state.slice91 ^ this.state.slice13);
        this.state.slice13 = (this.state.slice42 & ~this.state.slice13);
        this.state.slice13 = (this.state.slice113 ^ this.state.slice13);
        this.state.slice64 = (this.state.slice13 ^ this.state.slice64);
        this.state.slice13 = (this.state.slice26 & ~this.state.slice34);
        this.state.slice13 = (this.state.slice58 ^ this.state.slice13);
        this.state.slice128 = (this.state.slice13 ^ this.state.slice128);
        this.state.slice128 = (this.state.slice50 & ~this.state.slice128);
        this.state.slice113 = (this.state.slice42 & ~this.state.slice13);
        this.state.slice113 = (this.state.slice72 ^ this.state.slice113);
        this.state.slice113 = (this.state.slice50 & this.state.slice113);
        this.state.slice72 = (this.state.slice26 & ~this.state.slice145);
        this.state.slice72 = (this.state.slice145 ^ this.state.slice72);
        this.state.slice150 = (this.state.slice72 ^ this.state.slice150);
        this.state.slice150 = (this.state.slice50 & ~this.state.slice150);
        this.state.slice150 = (this.state.slice85 ^ this.state.slice150);
        // slice150 and slice145 are ORed with slice4 here, while the slice72 and slice114 chains
        // below are ANDed with ~slice4, so lanes where slice4 is 1 force the first pair to 1 and
        // clear the second.
        this.state.slice150 |= this.state.slice4;
        this.state.slice72 = (this.state.slice42 & ~this.state.slice72);
        this.state.slice85 = (this.state.slice26 & ~this.state.slice151);
        this.state.slice85 = (this.state.slice145 ^ this.state.slice85);
        this.state.slice85 = (this.state.slice42 | this.state.slice85);
        this.state.slice85 = (this.state.slice13 ^ this.state.slice85);
        this.state.slice113 = (this.state.slice85 ^ this.state.slice113);
        this.state.slice150 = (this.state.slice113 ^ this.state.slice150);
        // slice7 is updated again. slice136 is slice31 | slice15, taken after slice15's second
        // update, and is masked by this new slice7.
        this.state.slice7 = (this.state.slice150 ^ this.state.slice7);
        this.state.slice136 = (this.state.slice7 & this.state.slice136);
        this.state.slice150 = (this.state.slice26 & ~this.state.slice34);
        this.state.slice150 = (this.state.slice139 ^ this.state.slice150);
        this.state.slice139 = (this.state.slice42 & ~this.state.slice150);
        this.state.slice139 = (this.state.slice150 ^ this.state.slice139);
        this.state.slice150 = (this.state.slice26 & this.state.slice58);
        this.state.slice150 = (this.state.slice145 ^ this.state.slice150);
        this.state.slice145 = (this.state.slice42 & this.state.slice150);
        this.state.slice145 = (this.state.slice34 ^ this.state.slice145);
        this.state.slice145 = (this.state.slice50 & this.state.slice145);
        this.state.slice145 = (this.state.slice127 ^ this.state.slice145);
        this.state.slice145 |= this.state.slice4;
        this.state.slice73 = (this.state.slice150 ^ this.state.slice73);
        this.state.slice128 = (this.state.slice73 ^ this.state.slice128);
        this.state.slice145 = (this.state.slice128 ^ this.state.slice145);
        // slice21 absorbs slice145. slice145 becomes slice37 & ~slice21 and slice128 becomes
        // slice37 & ~slice145 = slice37 & slice21. For slice37 = 1100 and slice21 = 1010 these are
        // 0100 and 1000. Products with slice5 and slice84 then fill slice107, slice73, slice85,
        // slice110, slice113, slice95 and slice120.
        this.state.slice21 ^= this.state.slice145;
        this.state.slice145 = (this.state.slice37 & ~this.state.slice21);
        this.state.slice128 = (this.state.slice37 & ~this.state.slice145);
        this.state.slice107 = (this.state.slice145 ^ this.state.slice107);
        this.state.slice107 = (this.state.slice107 & ~this.state.slice84);
        this.state.slice107 = (this.state.slice21 ^ this.state.slice107);
        this.state.slice73 = (this.state.slice5 | this.state.slice145);
        this.state.slice73 = (this.state.slice37 ^ this.state.slice73);
        this.state.slice73 = (this.state.slice84 | this.state.slice73);
        this.state.slice150 = (this.state.slice5 | this.state.slice145);
        this.state.slice127 = (this.state.slice145 & ~this.state.slice5);
        this.state.slice113 = (this.state.slice21 & ~this.state.slice37);
        this.state.slice85 = (this.state.slice5 | this.state.slice113);
        this.state.slice13 = (this.state.slice5 | this.state.slice113);
        this.state.slice13 = (this.state.slice128 ^ this.state.slice13);
        this.state.slice128 = (this.state.slice37 | this.state.slice113);
        this.state.slice85 = (this.state.slice128 ^ this.state.slice85);
        this.state.slice85 = (this.state.slice84 | this.state.slice85);
        this.state.slice128 = (this.state.slice128 & ~this.state.slice5);
        this.state.slice128 = (this.state.slice21 ^ this.state.slice128);
        this.state.slice85 = (this.state.slice128 ^ this.state.slice85);
        this.state.slice113 = (this.state.slice113 & ~this.state.slice5);
        this.state.slice113 = (this.state.slice145 ^ this.state.slice113);
        this.state.slice110 = (this.state.slice113 ^ this.state.slice110);
        this.state.slice113 = (this.state.slice37 | this.state.slice21);
        this.state.slice95 = (this.state.slice113 ^ this.state.slice95);
        this.state.slice113 = (this.state.slice84 & ~this.state.slice95);
        this.state.slice113 = (this.state.slice21 ^ this.state.slice113);
        this.state.slice73 = (this.state.slice95 ^ this.state.slice73);
        this.state.slice95 = (this.state.slice21 ^ this.state.slice5);
        this.state.slice145 = (this.state.slice95 | this.state.slice84);
        this.state.slice145 = (this.state.slice127 ^ this.state.slice145);
        this.state.slice95 = (this.state.slice95 | this.state.slice84);
        this.state.slice95 = (this.state.slice13 ^ this.state.slice95);
        this.state.slice13 = (this.state.slice21 ^ this.state.slice37);
        this.state.slice150 = (this.state.slice13 ^ this.state.slice150);
        this.state.slice120 = (this.state.slice150 ^ this.state.slice120);
        this.state.slice150 = (this.state.slice26 & this.state.slice164);
        this.state.slice72 = (this.state.slice150 ^ this.state.slice72);
        this.state.slice72 = (this.state.slice50 & this.state.slice72);
        this.state.slice72 = (this.state.slice131 ^ this.state.slice72);
        this.state.slice72 = (this.state.slice72 & ~this.state.slice4);
        this.state.slice72 = (this.state.slice79 ^ this.state.slice72);
        // slice57 absorbs slice72. slice72 and slice79 become slice57 & ~slice41, slice131,
        // slice150 and slice128 become slice57 & slice41, and slice127 becomes slice3 & (slice41 ^
        // slice57). These stay in the state when transform returns.
        this.state.slice57 ^= this.state.slice72;
        this.state.slice72 = (this.state.slice57 & ~this.state.slice41);
        this.state.slice79 = (this.state.slice57 & ~this.state.slice41);
        this.state.slice131 = (this.state.slice57 & this.state.slice41);
        this.state.slice150 = (this.state.slice57 & this.state.slice41);
        this.state.slice13 = (this.state.slice57 & this.state.slice3);
        this.state.slice127 = (this.state.slice41 ^ this.state.slice57);
        this.state.slice127 = (this.state.slice3 & this.state.slice127);
        this.state.slice128 = (this.state.slice57 & this.state.slice41);
        // slice164 still holds slice58 | slice34. ANDed with slice26 and mixed with slice151 and
        // slice50, then masked by ~slice4, it completes the value that slice47 absorbs.
        this.state.slice164 = (this.state.slice26 & this.state.slice164);
        this.state.slice164 = (this.state.slice151 ^ this.state.slice164);
        this.state.slice114 = (this.state.slice164 ^ this.state.slice114);
        this.state.slice114 = (this.state.slice50 & ~this.state.slice114);
        this.state.slice114 = (this.state.slice139 ^ this.state.slice114);
        this.state.slice114 = (this.state.slice114 & ~this.state.slice4);
        this.state.slice114 = (this.state.slice64 ^ this.state.slice114);
        this.state.slice47 ^= this.state.slice114;
        // slice114 = slice135 & ~slice26 and slice64 = slice114 | slice26 = slice135 | slice26.
        // For slice135 = 1100 and slice26 = 1010 these are 0100 and 1110.
        this.state.slice114 = (this.state.slice135 & ~this.state.slice26);
        this.state.slice64 = (this.state.slice114 | this.state.slice26);
        this.state.slice139 = (this.state.slice64 & ~this.state.slice2);
        this.state.slice139 = (this.state.slice135 ^ this.state.slice139);
        this.state.slice86 = (this.state.slice139 ^ this.state.slice86);
        this.state.slice137 = (this.state.slice86 ^ this.state.slice137);
        this.state.slice134 = (this.state.slice137 ^ this.state.slice134);
        // slice134 takes slice25 on top of the slice10-gated sum. With slice115, it then forms
        // slice115 | slice134 in slice137 and slice164, and slice134 & ~slice115 in slice86 and
        // slice151.
        this.state.slice134 = (this.state.slice134 ^ this.state.slice25);
        this.state.slice137 = (this.state.slice115 | this.state.slice134);
        this.state.slice86 = (this.state.slice134 & ~this.state.slice115);
        this.state.slice164 = (this.state.slice115 | this.state.slice134);
        this.state.slice151 = (this.state.slice134 & ~this.state.slice115);
        this.state.slice69 = (this.state.slice139 ^ this.state.slice69);
        this.state.slice64 = (this.state.slice64 & ~this.state.slice2);
        this.state.slice64 = (this.state.slice64 & ~this.state.slice34);
        this.state.slice64 = (this.state.slice125 ^ this.state.slice64);
        this.state.slice64 = (this.state.slice10 & ~this.state.slice64);
        this.state.slice141 = (this.state.slice114 ^ this.state.slice141);
        this.state.slice141 |= this.state.slice34;
        this.state.slice141 = (this.state.slice2 ^ this.state.slice141);
        this.state.slice141 = (this.state.slice105 | this.state.slice141);
        this.state.slice125 = (this.state.slice2 | this.state.slice114);
        this.state.slice125 = (this.state.slice135 ^ this.state.slice125);
        this.state.slice91 = (this.state.slice34 & this.state.slice125);
        this.state.slice91 = (this.state.slice152 ^ this.state.slice91);
        this.state.slice91 = (this.state.slice91 & ~this.state.slice105);
        this.state.slice91 = (this.state.slice48 ^ this.state.slice91);
        this.state.slice125 = (this.state.slice125 & ~this.state.slice34);
        this.state.slice125 = (this.state.slice97 ^ this.state.slice125);
        this.state.slice141 = (this.state.slice125 ^ this.state.slice141);
        this.state.slice125 = (this.state.slice114 & ~this.state.slice2);
        // (slice114 & ~slice2) ^ slice114 reduces to slice114 & slice2, which is slice135 & slice2
        // & ~slice26.
        this.state.slice125 = (this.state.slice114 ^ this.state.slice125);
        this.state.slice125 = (this.state.slice34 & this.state.slice125);
        this.state.slice125 = (this.state.slice118 ^ this.state.slice125);
        this.state.slice123 = (this.state.slice125 ^ this.state.slice123);
        this.state.slice123 = (this.state.slice10 & ~this.state.slice123);
        this.state.slice123 = (this.state.slice91 ^ this.state.slice123);
        this.state.slice39 ^= this.state.slice123;
        // These are the final products of slice39 and slice31: slice123 and slice125 get slice39 &
        // ~slice31, slice91 gets their XOR, and slice118 and slice48 get their AND. With slice39 =
        // 1100 and slice31 = 1010 these are 0100, 0110 and 1000. Any code that reads the state
        // after transform returns sees these values.
        this.state.slice123 = (this.state.slice39 & ~this.state.slice31);
        this.state.slice91 = (this.state.slice31 ^ this.state.slice39);
        this.state.slice125 = (this.state.slice39 & ~this.state.slice31);
        this.state.slice118 = (this.state.slice39 & this.state.slice31);
        this.state.slice48 = (this.state.slice39 & this.state.slice31);
        this.state.slice67 = (this.state.slice2 | this.state.slice114);
        this.state.slice67 = (this.state.slice97 ^ this.state.slice67);
    }
}
