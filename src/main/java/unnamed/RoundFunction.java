/*
 * Implements one round as a straight-line Boolean circuit over the fields of a shared CipherState.
 * RoundFunction keeps a reference to that state, and transform rewrites its fields with a fixed
 * sequence of AND, AND-NOT, OR, XOR and NOT steps. The ~ operator is applied to these fields, so
 * they are integer fields, and each bit position is an independent lane that goes through the same
 * circuit. Many fields are scratch registers that are overwritten several times. Others are XORed
 * with new terms, so their earlier contents carry into the result. There are no loops or branches,
 * so every call performs the same reads and writes in the same order.
 */
package unnamed;

// Applies one bitsliced round directly to the shared cipher state; the byte arrays are not read or written.
final class RoundFunction implements BlockTransform {
    /**
     * The CipherState is shared and not copied. Every read and write in transform goes straight to
     * its fields, so any other holder of the same object sees the round's results as soon as the
     * call returns. Concurrent calls on one state would interleave reads and writes of the same
     * fields.
     */
    private final CipherState state;

    /**
     * Stores the given reference without checking it. A null state fails only later, with a
     * NullPointerException at the first field access in transform.
     */
    RoundFunction(final CipherState state) {
        this.state = state;
    }

    /**
     * Runs the whole round in place on the state. A call is not idempotent. Fields such as wbO,
     * wcs, wP and wx are XORed with values derived from the current state, so a second call starts
     * from the updated fields and not from the originals. Any loading of the state has to happen
     * before the call, and the results should be read only after it returns.
     */
    @Override
    public final void transform(byte[] input, byte[] output) {
        // wb is a scratch value built from wA & wao, then mixed with wbJ and wQ. The read of wbJ
        // has to come before wbJ is overwritten further down, so these opening steps cannot be
        // moved after that point.
        state.wb = state.wA & state.wao;
        state.wb = state.wbJ ^ state.wb;
        state.wb = state.wb | state.wQ;

        // AND-NOT clears the lanes where wbu is 1. For example, wb=1 and wbu=1 gives 0, while wb=1
        // and wbu=0 keeps 1. wbu is not written until much later, so every use up to that point
        // sees its incoming value.
        state.wb = state.wb & ~state.wbu;

        // wcv becomes (wA & ~we) ^ wY and is then folded into wbO. wbO keeps its previous bits and
        // only flips them where this term is 1; it is not replaced.
        state.wcv = state.wA & ~state.we;
        state.wcv = state.wY ^ state.wcv;
        state.wbO = state.wcv ^ state.wbO;

        // wb now joins the updated wbO with the masked term from above. It keeps this value until
        // it is combined with wI and wbJ and then folded into wv.
        state.wb = state.wbO ^ state.wb;

        // wcz is read and rewritten in one step, as wA AND NOT its own old value, so the old wcz
        // is lost here. The result then passes through wcC into wbI, and from there into wcs.
        state.wcz = state.wA & ~state.wcz;
        state.wcz = state.wcC ^ state.wcz;
        state.wbI = state.wcz ^ state.wbI;

        state.wcs = state.wbI ^ state.wcs;

        // wbI is reused as scratch right after its previous value was XORed into wcs, so that XOR
        // has to stay above this overwrite. The same reuse follows with waW, which feeds wbS and
        // is then rebuilt from wA & ~wY.
        state.wbI = state.wA & ~state.we;
        state.wbI = state.wao ^ state.wbI;
        state.waW = state.wbI ^ state.waW;

        state.wbS = state.waW ^ state.wbS;

        state.waW = state.wA & ~state.wY;
        state.wS = state.waW ^ state.wS;

        state.wam = state.wS ^ state.wam;

        // wbJ was read in the opening steps and is only overwritten now. It is narrowed by wA,
        // XORed with wcy and folded into wcm, then reused as wat ^ (wQ & wbJ). That last value
        // waits until it is masked by ~wI.
        state.wbJ = state.wA & state.wbJ;
        state.wbJ = state.wcy ^ state.wbJ;
        state.wcm = state.wbJ ^ state.wcm;

        state.wbJ = state.wQ & state.wbJ;
        state.wbJ = state.wat ^ state.wbJ;

        // Gives wcE = wQ & ~(wcE ^ wA). A lane becomes 1 only where wQ is 1 and wcE equals wA. For
        // example, wQ=1, wcE=0, wA=0 gives 1, but wA=1 gives 0. The result is then mixed with wbx,
        // wbu and the updated wcm.
        state.wcE = state.wcE ^ state.wA;
        state.wcE = state.wQ & ~state.wcE;
        state.wcE = state.wbx ^ state.wcE;
        state.wcE = state.wbu | state.wcE;
        state.wcE = state.wcm ^ state.wcE;

        // A chain of XOR folds. wby, waX, waE and wf each absorb the field before them, so wf ends
        // XORed with the combined old wbs ^ wby ^ waX ^ waE.
        state.wby = state.wbs ^ state.wby;
        state.waX = state.wby ^ state.waX;
        state.waE = state.waX ^ state.waE;
        state.wf = state.waE ^ state.wf;
        // From here wf is an input, and waE, waX, wby, wbs and wcm are scratch. Since waE = wv |
        // wf, the later wby = waE & ~wv reduces to wf & ~wv. waX reads waE before waE is narrowed
        // by ~wL.
        state.waE = state.wv | state.wf;
        state.waX = state.wL | state.waE;
        state.wby = state.waE & ~state.wv;
        state.waE = state.waE & ~state.wL;
        state.waE = state.wf ^ state.waE;
        state.wbs = state.wf & state.wv;
        state.wcm = state.wL | state.wbs;
        state.wcm = state.wby ^ state.wcm;
        state.wcj = state.wcm ^ state.wcj;
        // Computes wby = (wL | wbs) ^ wbs, which equals wL & ~wbs. With wL=1 and wbs=0 it gives 1;
        // with wbs=1 it gives 0.
        state.wby = state.wL | state.wbs;
        state.wby = state.wbs ^ state.wby;
        state.wbx = state.wbs & ~state.wL;
        state.wat = state.wL | state.wbs;
        state.wat = state.wD & state.wat;
        // Computes wcy = wbs ^ (wbs & ~wL), which equals wbs & wL. wcy is then kept only in the
        // lanes where wD is 0, or where that AND is 0.
        state.wcy = state.wbs & ~state.wL;
        state.wcy = state.wbs ^ state.wcy;
        state.wcy = state.wD & ~state.wcy;
        // wbs is recycled and now holds wbY & ~wf, no longer wf & wv. Every use of its previous
        // value comes before this line.
        state.wbs = state.wbY & ~state.wf;
        state.wX = state.wbs ^ state.wX;
        state.wX = state.wbr | state.wX;
        state.wS = state.wH & ~state.wbs;
        state.wS = state.wbs ^ state.wS;
        state.wS = state.wS & ~state.wbr;
        state.waW = state.wH & ~state.wbs;
        state.waW = state.wf ^ state.waW;
        state.wX = state.waW ^ state.wX;

        // Recomputes wH & ~wbs, the same value built a few steps earlier, because that earlier waW
        // was already consumed into wX.
        state.waW = state.wH & ~state.wbs;
        state.wbI = state.wf | state.wbs;
        state.wao = state.wbI & ~state.wbr;
        state.wC = state.wbI ^ state.wC;
        state.wcz = state.wbI ^ state.wH;
        state.wbI = state.wH & state.wbI;
        state.wbI = state.wbs ^ state.wbI;
        state.wcC = state.wbI & ~state.wbr;
        state.wbO = state.wH & ~state.wf;
        state.wcv = state.wbr | state.wbO;
        state.wcv = state.wcz ^ state.wcv;
        state.wcv = state.wZ | state.wcv;
        // wcz is rebuilt as wf ^ wv, the lanes where exactly one of the two is 1. It feeds waa,
        // wck, waX and wby below, each combined with wL, wD or waG.
        state.wcz = state.wf ^ state.wv;
        state.waa = state.wcz & ~state.wL;
        state.waa = state.wf ^ state.waa;
        state.wck = state.wD & ~state.wcz;
        state.wck = state.waE ^ state.wck;
        state.wck = state.waG & ~state.wck;
        // waX still holds wL | waE from the start of this block. XORing it with wcz, masking by
        // ~wD and XORing with waa turns it into one more term of the same family.
        state.waX = state.wcz ^ state.waX;
        state.waX = state.wD & ~state.waX;

        state.waX = state.waa ^ state.waX;
        state.waa = state.wcz & ~state.wL;
        state.waa = state.wv ^ state.waa;
        state.waE = state.wD & ~state.waa;
        state.waE = state.wf ^ state.waE;
        state.waE = state.waG & state.waE;
        state.waE = state.wcj ^ state.waE;
        state.waa = state.wD & ~state.waa;
        state.waa = state.wby ^ state.waa;
        state.waa = state.waG & ~state.waa;
        state.wby = state.wD & ~state.wcz;
        state.wby = state.wcm ^ state.wby;
        state.wby = state.waG & state.wby;
        state.wby = state.waX ^ state.wby;

        // waX has to read the full wby before wby is narrowed to wby & wbr, so these two lines
        // cannot swap.
        state.waX = state.wbr | state.wby;
        state.wby = state.wby & state.wbr;
        state.wbx = state.wcz ^ state.wbx;
        state.wcy = state.wbx ^ state.wcy;
        state.wck = state.wcy ^ state.wck;
        state.wcy = state.wbr | state.wck;
        state.wcy = state.waE ^ state.wcy;
        // wbe absorbs the combined term, and wcy = waP ^ wbe is taken at once. wbe later takes
        // part in many terms together with wbC.
        state.wbe = state.wcy ^ state.wbe;
        state.wcy = state.waP ^ state.wbe;
        state.wck = state.wbr & state.wck;
        state.wck = state.waE ^ state.wck;
        state.wci = state.wck ^ state.wci;
        // wci acts as a mask for the following steps. wbp, wg, wag and waF are each combined with
        // wci, and wM paired with wci gives both wM & wci and wM & ~wci more than once.
        state.wbp = state.wci & state.wbp;
        state.wbp = state.wbB ^ state.wbp;
        state.wP = state.wbp ^ state.wP;

        // wbp is reloaded as wci ^ wM only after its previous value went into wP, so the wP XOR
        // has to stay above this line.
        state.wbp = state.wci ^ state.wM;
        state.wbB = state.wM & state.wci;
        state.wg = state.wci & ~state.wg;
        state.wg = state.wcr ^ state.wg;
        state.waG = state.wg ^ state.waG;
        // wg and wcr receive the same value, wM & ~wci. The earlier wg was already folded into
        // waG.
        state.wg = state.wM & ~state.wci;
        state.wcr = state.wM & ~state.wci;
        state.wag = state.wci & ~state.wag;
        state.wag = state.wcq ^ state.wag;
        state.wF = state.wag ^ state.wF;
        state.wag = state.wM & state.wci;
        // waF ends as (waF & ~wci) ^ wcq ^ wbY. The wbY used here is the incoming one, because wbY
        // is assigned only further down.
        state.waF = state.waF & ~state.wci;
        state.waF = state.wcq ^ state.waF;
        state.waF = state.waF ^ state.wbY;
        state.wat = state.wbx ^ state.wat;
        state.waa = state.wat ^ state.waa;

        state.waX = state.waa ^ state.waX;


        // wI absorbs waX and then masks three fields. wbS is combined with wI, wcs with wI, and
        // wam with ~wI. Each is then XORed with a partner and folded into wcf, wh and wV
        // respectively.
        state.wI = state.waX ^ state.wI;
        state.wbS = state.wI & state.wbS;
        state.wbS = state.waq ^ state.wbS;
        state.wcf = state.wbS ^ state.wcf;

        state.wcs = state.wI & state.wcs;
        state.wcs = state.wcE ^ state.wcs;

        state.wh = state.wcs ^ state.wh;

        state.wam = state.wI & ~state.wam;
        state.wam = state.waw ^ state.wam;

        state.wV = state.wam ^ state.wV;

        // Four fields are set to the same wV & wF. Each copy is later changed differently: wcE
        // absorbs wN, waw absorbs wcl, wcs absorbs waW, and wam absorbs wbZ. From then on each
        // field holds its own value.
        state.wam = state.wV & state.wF;
        state.waw = state.wV & state.wF;
        state.wcs = state.wV & state.wF;
        state.wcE = state.wV & state.wF;
        // Uses the wb built in the opening steps. wv is XORed with wb ^ (wI & ~wbJ), and wbJ is
        // then reused as waG | wv.
        state.wbJ = state.wI & ~state.wbJ;
        state.wbJ = state.wb ^ state.wbJ;
        state.wv = state.wbJ ^ state.wv;
        state.wbJ = state.waG | state.wv;

        state.wby = state.waa ^ state.wby;
        state.wbT = state.wby ^ state.wbT;

        // wbT masks a series of fields, as wbk & wbT, wbT & ~waD, wbT | wcp and others. Many of
        // them are then ORed with wc or masked by ~wc before being combined.
        state.wbk = state.wbk & state.wbT;
        state.wbk = state.wcp ^ state.wbk;

        state.wai = state.wai & state.wbT;
        state.wai = state.waT ^ state.wai;
        // wai becomes ((wai & wbT) ^ waT) & ~wc, then XOR wbk. The waT read here is still the
        // incoming value; waT is rebuilt a few steps later.
        state.wai = state.wai & ~state.wc;
        state.wai = state.wbk ^ state.wai;

        state.wbk = state.wbT & ~state.waD;
        state.wbk = state.wct ^ state.wbk;
        state.wbk = state.wbk | state.wc;
        state.wct = state.wbT & ~state.wbM;
        state.wct = state.wt ^ state.wct;
        state.wct = state.wct | state.wc;
        state.waQ = state.wbT & ~state.waQ;
        state.waQ = state.wbM ^ state.waQ;
        state.waQ = state.wc & state.waQ;
        state.wae = state.wae & state.wbT;
        state.wae = state.wO ^ state.wae;
        // wcp is overwritten only after its read as wbk & wbT, so that earlier step has to come
        // first.
        state.wcp = state.wbT | state.wcp;
        state.wcp = state.waD ^ state.wcp;
        state.wbk = state.wcp ^ state.wbk;

        state.waQ = state.wcp ^ state.waQ;
        state.waY = state.waY ^ state.wbT;
        state.wct = state.waY ^ state.wct;
        state.wcl = state.wbT & state.wcl;
        state.wcl = state.waT ^ state.wcl;
        state.wcl = state.wcl | state.wc;
        state.wcl = state.wae ^ state.wcl;

        // wae is rebuilt only after its previous value went into wcl.
        state.wae = state.wt & ~state.wbT;
        state.wae = state.wc | state.wae;
        state.waT = state.wbT & ~state.waT;
        state.waT = state.waR ^ state.waT;
        state.wae = state.waT ^ state.wae;
        state.waT = state.wbT & ~state.wy;
        state.waT = state.wau ^ state.waT;
        state.waT = state.waT & ~state.wc;
        // XORing wt with wbT flips wt in every lane where wbT is 1. For example, wt=1 and wbT=1
        // gives 0.
        state.wt = state.wt ^ state.wbT;
        state.waT = state.wt ^ state.waT;
        state.wbG = state.wbT & ~state.wbG;
        state.wbG = state.wcc ^ state.wbG;
        state.wbG = state.wc | state.wbG;
        state.wcB = state.wbT & state.wcB;
        state.wcB = state.wcD ^ state.wcB;
        state.wbG = state.wcB ^ state.wbG;

        // wcB and wcD both start as wH & ~wf. wcD is then mixed with wbs and masked by ~wbr, while
        // wcB keeps the plain value until it absorbs waN.
        state.wcB = state.wH & ~state.wf;
        state.wcD = state.wH & ~state.wf;
        state.wcD = state.wbs ^ state.wcD;
        state.wcD = state.wcD & ~state.wbr;
        // wcc = wbY | wf is read three times before wcc is replaced with wbY & wf. wt, wau and wbs
        // all start from the same wH & ~wcc.
        state.wcc = state.wbY | state.wf;
        state.wt = state.wH & ~state.wcc;
        state.wau = state.wH & ~state.wcc;
        state.wau = state.wbs ^ state.wau;
        state.wbs = state.wH & ~state.wcc;
        state.wbs = state.wcc ^ state.wbs;
        state.wcc = state.wbY & state.wf;
        // waR = wf & ~wbY, the lanes where wf is 1 and wbY is 0. It drives the next terms feeding
        // wcD, wX and waN.
        state.waR = state.wf & ~state.wbY;
        state.wcD = state.waR ^ state.wcD;
        state.wcD = state.wZ | state.wcD;
        state.wcD = state.wX ^ state.wcD;
        state.wX = state.wH & ~state.waR;
        state.wX = state.waR ^ state.wX;
        state.wX = state.wbr & ~state.wX;
        state.wX = state.wbO ^ state.wX;
        state.wX = state.wZ | state.wX;
        state.wbO = state.wf & ~state.waR;
        state.waY = state.wbr | state.wbO;
        state.waN = state.wbO ^ state.waN;
        state.wcv = state.waN ^ state.wcv;
        state.waN = state.wH & state.waR;
        state.waN = state.waR ^ state.waN;
        state.wcp = state.waN & state.wbr;
        state.wcp = state.wbO ^ state.wcp;
        state.wcp = state.wZ | state.wcp;
        state.wao = state.waN ^ state.wao;
        state.wao = state.wZ | state.wao;
        state.wbO = state.wbr | state.waN;
        state.wbO = state.wbI ^ state.wbO;
        state.wcp = state.wbO ^ state.wcp;
        state.waY = state.waN ^ state.waY;
        state.waY = state.waY & ~state.wZ;
        // waN is recycled as wbY ^ wf. Its previous contents were already folded into wcv and waY
        // above. This value stays in waN for the rest of the round.
        state.waN = state.wbY ^ state.wf;
        state.waW = state.waN ^ state.waW;
        state.waW = state.waW & ~state.wbr;
        state.waW = state.wbs ^ state.waW;
        state.waY = state.waW ^ state.waY;
        state.waY = state.wbt & ~state.waY;
        state.waY = state.wcp ^ state.waY;
        // wbF absorbs waY. Together with wA, wk and wI, it becomes the base for the products that
        // fill waY, waD, wbM, waa, wb and wbS.
        state.wbF = state.waY ^ state.wbF;
        state.waY = state.wA & state.wbF;
        state.waY = state.waY & ~state.wI;
        state.waY = state.wbb | state.waY;
        // wcp = wk ^ wbF, so wbs = wcp ^ wA equals wk ^ wbF ^ wA. wbO = wk & ~wbF is 1 only where
        // wk is 1 and wbF is 0.
        state.wcp = state.wk ^ state.wbF;
        state.waW = state.wA & state.wcp;
        state.wbs = state.wcp ^ state.wA;
        state.wbO = state.wk & ~state.wbF;
        state.wbI = state.wA & state.wbO;
        state.wbI = state.wk ^ state.wbI;
        state.waD = state.wbI | state.wI;
        state.waD = state.wk ^ state.waD;
        state.waD = state.wbb | state.waD;
        state.wbM = state.wA & state.wbO;
        state.wby = state.wI & ~state.wbM;
        state.wby = state.wk ^ state.wby;
        state.waa = state.wI & ~state.wbM;
        state.waa = state.wcp ^ state.waa;
        state.wbM = state.wI & state.wbM;
        state.wbM = state.wA ^ state.wbM;
        state.wbM = state.wbM & ~state.wbb;
        state.wbM = state.waa ^ state.wbM;
        state.waa = state.wA & ~state.wbO;
        state.waa = state.wbF ^ state.waa;
        state.wb = state.wA & ~state.wbF;
        state.wb = state.wbF ^ state.wb;
        state.wbS = state.wb & ~state.wI;
        state.wbS = state.wA ^ state.wbS;
        state.wbS = state.wbb | state.wbS;
        state.wb = state.wb & ~state.wI;
        // wct last held waY ^ wct from the wbT steps. It is now masked by ~wbF, combined with waQ
        // and folded into wL.
        state.wct = state.wbF & ~state.wct;
        state.wct = state.waQ ^ state.wct;
        state.wL = state.wct ^ state.wL;
        // The new wL and wh give several two-input functions. wct is their XOR, waQ their AND, and
        // wat their OR. waq = wL & ~(wh & wL) equals wL & ~wh, the same as waX, and wbx = (wh |
        // wL) & ~wL equals wh & ~wL, the same as wcq.
        state.wct = state.wh ^ state.wL;
        state.waQ = state.wh & state.wL;
        state.waq = state.wL & ~state.waQ;
        state.waX = state.wL & ~state.wh;
        state.wat = state.wh | state.wL;
        state.wbx = state.wat & ~state.wL;
        state.wcq = state.wh & ~state.wL;
        state.wcl = state.wbF & ~state.wcl;
        state.wcl = state.wbk ^ state.wcl;
        state.waL = state.wcl ^ state.waL;
        // wcl is overwritten right after its previous value went into waL. It becomes wI & ((wA &
        // wbF & wk) ^ wbO).
        state.wcl = state.wbF & state.wk;
        state.wcl = state.wA & state.wcl;
        state.wcl = state.wbO ^ state.wcl;
        state.wcl = state.wI & state.wcl;
        state.wbk = state.wk | state.wbF;
        state.wck = state.wA & ~state.wbk;
        state.wck = state.wbO ^ state.wck;
        state.wck = state.wck & ~state.wI;
        state.wbO = state.wbk ^ state.wA;
        state.wcl = state.wbO ^ state.wcl;
        state.waD = state.wcl ^ state.waD;
        state.waW = state.wbk ^ state.waW;
        state.waW = state.waW | state.wI;
        state.waW = state.wbI ^ state.waW;
        state.wai = state.wbF & ~state.wai;
        state.wai = state.wbG ^ state.wai;
        state.wap = state.wai ^ state.wap;
        state.wai = state.wA & ~state.wbF;
        state.wai = state.wI & ~state.wai;
        state.wbG = state.wA & state.wbF;
        state.wbG = state.wcp ^ state.wbG;
        state.wbG = state.wbG | state.wI;
        state.wbG = state.wk ^ state.wbG;
        state.wbG = state.wbG & ~state.wbb;
        state.wbG = state.waW ^ state.wbG;
        state.wbG = state.wc & ~state.wbG;
        state.wbG = state.waD ^ state.wbG;
        state.wbE = state.wbG ^ state.wbE;
        state.waT = state.wbF & ~state.waT;
        state.waT = state.wae ^ state.waT;
        state.wp = state.waT ^ state.wp;
        // waT is reassigned to wbF & ~wk after its previous value went into wp. wae = wbF & ~waT
        // then reduces to wbF & wk.
        state.waT = state.wbF & ~state.wk;
        state.wae = state.wbF & ~state.waT;
        state.wae = state.wI & ~state.wae;
        state.wae = state.wbb | state.wae;
        state.wae = state.wby ^ state.wae;
        state.wae = state.wc & ~state.wae;
        state.wb = state.waT ^ state.wb;
        state.wb = state.wbb | state.wb;
        state.wb = state.wck ^ state.wb;
        state.wb = state.wc & state.wb;
        state.wb = state.wbM ^ state.wb;
        // wN absorbs wb. From here wN, wF, wV, wh and waL are the main inputs for a large set of
        // terms.
        state.wN = state.wb ^ state.wN;
        // wb is recycled as wN & wF. wbM and wck both use wV & wb, which is wV & wN & wF.
        state.wb = state.wN & state.wF;
        state.wbM = state.wV & state.wb;
        state.wbM = state.wN ^ state.wbM;
        state.wbM = state.waL & ~state.wbM;
        state.wck = state.wV & state.wb;
        state.wby = state.wV & ~state.wN;
        state.wby = state.wF ^ state.wby;
        state.wby = state.wby | state.waL;
        state.wbG = state.wN & state.wh;
        state.waD = state.wh & ~state.wbG;
        state.wcE = state.wN ^ state.wcE;
        state.waW = state.wV & ~state.wN;
        state.wcp = state.wN & ~state.wh;
        // wcl = wF ^ wN. wbO and waE both start from wV & ~wcl, the lanes where wV is 1 and wF
        // equals wN.
        state.wcl = state.wF ^ state.wN;
        state.wbO = state.wV & ~state.wcl;
        state.wbO = state.wF ^ state.wbO;
        state.wbO = state.waL & state.wbO;
        state.wbO = state.wN ^ state.wbO;
        state.waE = state.wV & ~state.wcl;
        state.waE = state.wb ^ state.waE;
        state.waE = state.waE & ~state.waL;
        // wcz and wcm hold the same wV & wcl. wcz is later XORed with waW, while wcm is first read
        // into wbh and wcj and only then rebuilt.
        state.wcz = state.wV & state.wcl;
        state.wcm = state.wV & state.wcl;
        state.waw = state.wcl ^ state.waw;
        state.waw = state.waw & ~state.waL;

        state.wcj = state.wV & ~state.wcl;
        state.wcu = state.wN & state.wp;
        state.wcA = state.wF | state.wN;
        state.waW = state.wcA ^ state.waW;
        state.wbh = state.waW | state.waL;
        state.wbh = state.wcm ^ state.wbh;
        state.wbM = state.waW ^ state.wbM;
        state.wcA = state.wV & ~state.wcA;
        state.wcA = state.wb ^ state.wcA;
        state.waw = state.wcA ^ state.waw;
        state.wcA = state.waL & state.wcA;
        state.wb = state.wh & ~state.wN;
        state.waW = state.wF & ~state.wN;
        state.wcz = state.waW ^ state.wcz;
        state.wby = state.wcz ^ state.wby;

        state.wcz = state.waW | state.waL;
        state.wcw = state.wV & ~state.waW;
        state.wcs = state.waW ^ state.wcs;
        state.waV = state.wcs & ~state.waL;
        state.waV = state.wcE ^ state.waV;
        state.wcs = state.wcs & ~state.waL;
        state.wcs = state.wF ^ state.wcs;
        // waW held wF & ~wN, so ORing it with wN gives wF | wN. wch and wcm then start from wV &
        // waW.
        state.waW = state.waW | state.wN;
        state.wch = state.wV & state.waW;
        state.wch = state.wch & ~state.waL;
        state.wcj = state.waW ^ state.wcj;
        state.wcj = state.waL & state.wcj;
        state.wcj = state.wcm ^ state.wcj;
        state.wcm = state.wV & state.waW;
        state.wcm = state.waW ^ state.wcm;
        state.wcm = state.wcm & ~state.waL;
        state.wcm = state.wcE ^ state.wcm;
        // wcE = wN | wh, so the next waW = wcE & ~wh equals wN & ~wh.
        state.wcE = state.wN | state.wh;
        state.waW = state.wcE & ~state.wh;
        state.wbj = state.wp | state.waW;
        // wbZ = wN & ~wF is spread into wck, wcw, wam and wcA, each combined with wV or masked by
        // ~waL.
        state.wbZ = state.wN & ~state.wF;
        state.wck = state.wbZ ^ state.wck;
        state.wcA = state.wck ^ state.wcA;
        state.wck = state.wck & ~state.waL;
        state.wck = state.wN ^ state.wck;
        state.wcw = state.wbZ ^ state.wcw;
        state.wcz = state.wcw ^ state.wcz;
        state.wcw = state.wV & state.wbZ;
        state.wcw = state.wcl ^ state.wcw;

        state.wch = state.wcw ^ state.wch;
        state.wam = state.wbZ ^ state.wam;

        state.wcw = state.wam & ~state.waL;
        state.wcw = state.wbZ ^ state.wcw;
        state.wam = state.wam & ~state.waL;
        state.wam = state.wV ^ state.wam;
        state.wbZ = state.wN ^ state.wh;
        // waT holds wbF & ~wk here. wai gathers wA & waT and wI & ~waT terms, and the result ends
        // in wae, which is then XORed with wH.
        state.wcl = state.wA & state.waT;
        state.wai = state.wcl ^ state.wai;
        state.wai = state.wai & ~state.wbb;
        state.wcl = state.wI & ~state.waT;
        state.wcl = state.wbs ^ state.wcl;
        state.wai = state.wcl ^ state.wai;
        state.wae = state.wai ^ state.wae;
        state.wae = state.wae ^ state.wH;
        state.waT = state.wA & ~state.waT;
        state.waT = state.wbk ^ state.waT;
        state.wbk = state.wI & ~state.waT;
        state.wbk = state.waa ^ state.wbk;
        state.wbS = state.wbk ^ state.wbS;
        state.wbS = state.wc & ~state.wbS;
        state.waT = state.wI & state.waT;
        state.waT = state.wbI ^ state.waT;
        state.waY = state.waT ^ state.waY;
        state.wbS = state.waY ^ state.wbS;
        // wT absorbs wbS. Then wbS and waY both take wh & wT, and wbx is narrowed to wT & ~wbx.
        state.wT = state.wbS ^ state.wT;
        state.wbS = state.wh & state.wT;
        state.waY = state.wh & state.wT;
        state.wbx = state.wT & ~state.wbx;
        // wt, wcB and wS each absorb waN, which holds wbY ^ wf. These terms combine through wX and
        // wS into wu.
        state.wt = state.waN ^ state.wt;
        state.wcC = state.wt ^ state.wcC;
        state.wcB = state.waN ^ state.wcB;
        state.wS = state.wcB ^ state.wS;
        state.wX = state.wS ^ state.wX;
        state.wS = state.wH & ~state.waN;
        state.wS = state.wbY ^ state.wS;
        state.wS = state.wS & ~state.wZ;
        state.wS = state.wau ^ state.wS;
        state.wS = state.wbt & ~state.wS;
        state.wS = state.wX ^ state.wS;
        state.wu = state.wS ^ state.wu;

        // (we | wu) & ~we reduces to wu & ~we. With we=0 the lane keeps wu; with we=1 it is 0.
        state.wS = state.we | state.wu;
        state.wS = state.wS & ~state.we;


        // wX, wau, wbY and wcB all start from wK | wS, and each is then modified separately.
        state.wX = state.wK | state.wS;
        state.wX = state.we ^ state.wX;

        state.wau = state.wK | state.wS;

        state.wbY = state.wK | state.wS;

        state.wcB = state.wK | state.wS;

        state.wt = state.we & ~state.wu;
        state.wt = state.wt & ~state.wK;
        state.wt = state.wS ^ state.wt;
        state.wt = state.wbK & ~state.wt;
        // wS is reused twice more in this block, first as wu & we and then as wu & ~we. Each
        // earlier value is consumed before it is replaced.
        state.wS = state.wu & state.we;
        state.waT = state.we & ~state.wS;
        state.wbI = state.wK | state.waT;
        state.wbI = state.wS ^ state.wbI;

        state.wS = state.wu & ~state.we;

        state.wau = state.wS ^ state.wau;
        state.wau = state.wbK & ~state.wau;
        state.wbk = state.wS & ~state.wK;
        state.wbk = state.wbK & ~state.wbk;
        state.wS = state.wS & ~state.wK;
        state.wS = state.waT ^ state.wS;
        state.wau = state.wS ^ state.wau;

        state.wbk = state.wS ^ state.wbk;

        state.wS = state.wbK & state.wu;
        // waT = wu ^ we is shared by wbY and wX, and later by wbK & waT.
        state.waT = state.wu ^ state.we;
        state.wbY = state.waT ^ state.wbY;
        state.wS = state.wbY ^ state.wS;
        state.wbY = state.wbK & state.waT;
        state.wbY = state.wX ^ state.wbY;
        state.wbY = state.wbY & state.wm;
        state.wX = state.wK | state.waT;
        state.wX = state.wu ^ state.wX;

        state.wt = state.wX ^ state.wt;
        state.wbY = state.wt ^ state.wbY;

        // wt and wbY split the same wbY on wbu: wt takes wbu & ~wbY and wbY keeps wbY & ~wbu. The
        // read into wt therefore has to come before wbY is narrowed.
        state.wt = state.wbu & ~state.wbY;
        state.wbY = state.wbY & ~state.wbu;
        state.wX = state.wK | state.waT;
        state.wX = state.we ^ state.wX;

        state.waa = state.wbK & ~state.wX;
        state.waa = state.wcB ^ state.waa;
        state.waa = state.wm & state.waa;
        state.waa = state.wau ^ state.waa;
        state.wt = state.waa ^ state.wt;
        // wal absorbs wt. Then eight fields are each masked by wal or ~wal and XORed with a
        // partner. For example, wcw becomes wck ^ (wal & wcw).
        state.wal = state.wt ^ state.wal;

        state.wcw = state.wal & state.wcw;
        state.wcw = state.wck ^ state.wcw;
        state.wbM = state.wal & state.wbM;
        state.wbM = state.wcz ^ state.wbM;
        state.waV = state.wal & ~state.waV;
        state.waV = state.wcm ^ state.waV;
        state.wcs = state.wal & ~state.wcs;
        state.wcs = state.wch ^ state.wcs;
        state.waE = state.wal & ~state.waE;
        state.waE = state.waw ^ state.waE;
        state.wbh = state.wal & state.wbh;
        state.wbh = state.wcj ^ state.wbh;
        state.wcA = state.wal & ~state.wcA;
        state.wcA = state.wby ^ state.wcA;
        state.wam = state.wal & state.wam;
        state.wam = state.wbO ^ state.wam;

        state.wbY = state.waa ^ state.wbY;
        state.wab = state.wbY ^ state.wab;

        state.wX = state.wbK & ~state.wX;
        state.wX = state.we ^ state.wX;
        state.wX = state.wm & ~state.wX;
        state.wX = state.wS ^ state.wX;

        state.waT = state.wbK & state.waT;
        state.waT = state.wbI ^ state.waT;
        state.waT = state.wm & state.waT;
        state.waT = state.wbk ^ state.waT;

        state.wbk = state.wbu & ~state.waT;
        state.wbk = state.wX ^ state.wbk;
        // wl absorbs wbk, and wl, wP and wbE form the next group. wbk = (wl & ~wP) ^ wP equals wl
        // | wP, because the two terms never share a set bit. wS = (wl & wP) ^ wP equals wP & ~wl.
        state.wl = state.wbk ^ state.wl;
        state.wbk = state.wl & ~state.wP;
        state.wbk = state.wP ^ state.wbk;
        state.wbI = state.wl & state.wP;
        state.wS = state.wl & state.wP;
        state.wS = state.wP ^ state.wS;
        state.wbY = state.wS & ~state.wbE;
        state.wbY = state.wbI ^ state.wbY;

        state.wS = state.wS & ~state.wbE;
        state.wbI = state.wl & ~state.wP;

        // waT ends as ((waT & ~wbu) ^ wX) ^ wbt and is then paired with waF. wX = waT & ~waF, and
        // both waa and wbO equal waT | waF. waw = waT ^ waF. wcz = waF & ~(waF & ~waT) equals waF
        // & waT, the same as wch.
        state.waT = state.waT & ~state.wbu;
        state.waT = state.wX ^ state.waT;
        state.waT = state.waT ^ state.wbt;
        state.wX = state.waT & ~state.waF;

        state.waa = state.wX | state.waF;
        state.wbO = state.waT | state.waF;
        // wby and wcj both start as wap | wbO. wcj absorbs wcm at once, and wby later absorbs wan.
        state.wby = state.wap | state.wbO;
        state.wcj = state.wap | state.wbO;
        state.waw = state.waT ^ state.waF;

        state.wch = state.waF & state.waT;
        state.wcm = state.waF & ~state.waT;
        state.wcj = state.wcm ^ state.wcj;
        state.wcz = state.waF & ~state.wcm;
        state.wck = state.wH & state.waN;
        state.wck = state.wcc ^ state.wck;
        state.wbv = state.wck ^ state.wbv;
        state.wbv = state.wbv & ~state.wZ;
        state.wbv = state.wcC ^ state.wbv;
        state.wbv = state.wbt & state.wbv;
        state.wbv = state.wcD ^ state.wbv;
        // wbC absorbs wbv and then masks many fields, as wbC & X or wbC & ~X, each followed by a
        // partner XOR. Several of these are then ORed with wE or wM.
        state.wbC = state.wbv ^ state.wbC;
        // The wa read here is the incoming value, because wa is rebuilt only later, from wB.
        state.wbv = state.wa ^ state.wbC;
        state.wcD = state.wK | state.wbC;
        state.wcC = state.wbC & ~state.wW;
        state.wcC = state.wbL ^ state.wcC;
        state.wcC = state.wE | state.wcC;
        state.wck = state.wba & ~state.wbC;
        state.wck = state.wcF ^ state.wck;
        state.wck = state.wE | state.wck;
        state.wca = state.wbC & ~state.wca;
        state.wca = state.wd ^ state.wca;
        state.wcC = state.wca ^ state.wcC;
        state.wca = state.wbC & state.wo;
        state.wca = state.ws ^ state.wca;
        state.wca = state.wE | state.wca;
        state.wca = state.wbv ^ state.wca;
        state.wbL = state.wbC & ~state.wbL;
        state.wbL = state.wW ^ state.wbL;
        state.wbL = state.wE | state.wbL;
        // wW = (wbC & wba) ^ wba equals wba & ~wbC.
        state.wW = state.wbC & state.wba;
        state.wW = state.wba ^ state.wW;
        state.wbv = state.wW & ~state.wE;

        state.wbv = state.wW ^ state.wbv;
        state.wbv = state.wbv | state.wM;
        // wW is recycled as wbC & ~waP. ws, wd and wcc are built from it together with wbe, wK and
        // wcF.
        state.wW = state.wbC & ~state.waP;
        state.ws = state.wbe & state.wW;
        state.wd = state.wW ^ state.wbe;
        state.wd = state.wd & state.wK;

        state.wd = state.wd & ~state.wcF;
        state.wcc = state.wW & state.wK;

        state.wcg = state.wbC & ~state.wcg;
        state.wcg = state.wbH ^ state.wcg;
        state.wr = state.wcg ^ state.wr;
        state.wbv = state.wr ^ state.wbv;
        // wbi absorbs wbv. With wP and wl it drives the next group, which feeds wbI, wau, wcB,
        // wai, wbs, wbk, wS and wce.
        state.wbi = state.wbv ^ state.wbi;
        state.wbv = state.wP ^ state.wbi;
        state.wr = state.wbv ^ state.wl;
        state.wr = state.wr | state.wbE;
        state.wcg = state.wl & ~state.wbv;
        state.wbH = state.wl & ~state.wbv;
        state.wbH = state.wbv ^ state.wbH;
        state.wbH = state.wbH | state.wbE;
        // wt = wbi & ~wP. In the next steps, wbi & ~wt therefore equals wbi & wP, so wau becomes
        // (wl & ~(wbi & wP)) ^ wt before it is ORed with wbE.
        state.wt = state.wbi & ~state.wP;

        state.wbI = state.wt ^ state.wbI;
        state.wbI = state.wbE & state.wbI;
        state.wbI = state.wbk ^ state.wbI;
        state.wau = state.wbi & ~state.wt;
        state.wau = state.wl & ~state.wau;
        state.wau = state.wt ^ state.wau;
        state.wau = state.wau | state.wbE;
        state.wcB = state.wl & state.wt;
        state.wcB = state.wcB & ~state.wbE;
        state.wai = state.wt & ~state.wbE;
        state.wai = state.wl ^ state.wai;
        state.wcl = state.wt ^ state.wl;
        state.wbs = state.wcl | state.wbE;
        state.wbs = state.wbk ^ state.wbs;
        state.wbk = state.wl & ~state.wt;
        state.wbk = state.wbv ^ state.wbk;
        state.wbv = state.wbk | state.wbE;
        // wbv = wbk | wbE has to read wbk before wbk is replaced by wbk ^ wbE.
        state.wbk = state.wbk ^ state.wbE;
        // wi = wP & ~wbi, so wcg = wbi | wi equals wbi | wP.
        state.wi = state.wP & ~state.wbi;
        state.wcg = state.wi ^ state.wcg;
        state.wS = state.wcg ^ state.wS;
        state.wcg = state.wbi | state.wi;
        state.waH = state.wl & state.wcg;
        state.waH = state.wi ^ state.waH;
        state.wcx = state.wbE & state.wcg;
        state.wcx = state.wcl ^ state.wcx;
        state.wcl = state.wl & state.wcg;
        state.wcl = state.wt ^ state.wcl;
        state.wcl = state.wcl ^ state.wbE;
        state.wce = state.wl & state.wcg;
        state.wce = state.wbi ^ state.wce;
        state.wce = state.wce | state.wbE;
        state.wi = state.wl & state.wi;
        state.wi = state.wt ^ state.wi;

        state.wce = state.wi ^ state.wce;
        // wl & wbi is computed twice into wi, because the first copy is consumed into wau before
        // wi is rebuilt from wt.
        state.wi = state.wl & state.wbi;
        state.wau = state.wi ^ state.wau;
        state.wi = state.wl & state.wbi;
        state.wt = state.wP & state.wbi;
        state.wi = state.wt ^ state.wi;
        state.wbH = state.wi ^ state.wbH;
        state.wt = state.wt ^ state.wl;
        state.wbv = state.wt ^ state.wbv;
        state.wt = state.wbi | state.wP;
        state.wt = state.wl & ~state.wt;
        state.wt = state.wcg ^ state.wt;
        state.wt = state.wt & ~state.wbE;
        state.wt = state.waH ^ state.wt;
        state.waS = state.wbC & ~state.waS;
        state.waS = state.waU ^ state.waS;
        state.waS = state.waS & ~state.wE;
        // waU is replaced by waP ^ wbC only after its incoming value was read into waS.
        state.waU = state.waP ^ state.wbC;
        state.wcc = state.waU ^ state.wcc;
        state.wcc = state.wcF | state.wcc;
        state.waH = state.wbe & state.wbC;
        // wcg = waP & wbC. wi, wbX and wbD all start from wbe & ~wcg and then diverge.
        state.wcg = state.waP & state.wbC;
        state.waH = state.wcg ^ state.waH;
        state.waH = state.wK | state.waH;
        state.wi = state.wbe & ~state.wcg;
        state.wi = state.wcg ^ state.wi;
        state.wi = state.wi & ~state.wcF;
        state.wbX = state.wbe & ~state.wcg;
        state.wbX = state.wW ^ state.wbX;
        state.wbX = state.wbX & ~state.wK;
        state.wbD = state.wbe & ~state.wcg;
        state.wbD = state.wbC ^ state.wbD;
        state.wbX = state.wbD ^ state.wbX;

        state.wd = state.wbX ^ state.wd;
        state.wd = state.wbK | state.wd;
        state.wbX = state.wbe & state.wcg;
        state.wbX = state.wW ^ state.wbX;
        state.wbX = state.wbX & ~state.wK;
        // With wcg = waP & wbC, the term wbC & ~wcg equals wbC & ~waP, so wbD becomes wbe & ~(wbC
        // & ~waP).
        state.wbD = state.wbC & ~state.wcg;
        state.wbD = state.wbe & ~state.wbD;
        state.wbU = state.wbe & state.wcg;
        state.wbU = state.wK | state.wbU;
        state.wbU = state.waU ^ state.wbU;
        state.wi = state.wbU ^ state.wi;

        state.wd = state.wi ^ state.wd;
        // wbn absorbs wd. The long group that follows masks fields with wbn or ~wbn and often ORs
        // the result with wap.
        state.wbn = state.wd ^ state.wbn;

        state.waa = state.wbn & state.waa;
        state.waa = state.wcm ^ state.waa;
        state.waa = state.wap | state.waa;
        // wcm holds waF & ~waT here, and wd = (wbn & ~wcm) ^ wcm equals wbn | wcm.
        state.wd = state.wbn & ~state.wcm;
        state.wd = state.wcm ^ state.wd;
        state.wi = state.wap | state.wd;
        state.wbU = state.wbn & ~state.wcm;
        state.waU = state.wbn & state.wcm;
        state.waU = state.waF ^ state.waU;
        state.wau = state.wbn & state.wau;
        state.wau = state.wbv ^ state.wau;
        state.wbv = state.wbn & state.waT;
        state.wbv = state.waw ^ state.wbv;
        state.wbQ = state.wap | state.wbv;
        state.wbw = state.wap | state.wbv;
        state.wan = state.wbn & state.waw;
        state.wby = state.wan ^ state.wby;
        state.wan = state.wbn & state.wX;
        state.wbN = state.wbn & state.waT;
        state.wbN = state.wbN & ~state.wap;
        state.wbN = state.waU ^ state.wbN;
        state.wr = state.wbn & ~state.wr;
        state.wr = state.wai ^ state.wr;
        state.wr = state.wcf & state.wr;
        state.wX = state.wX ^ state.wbn;
        state.wX = state.wap | state.wX;
        state.wX = state.wd ^ state.wX;
        // wd = ((wbn & wcm) ^ wcm) & ~wap equals wcm & ~wbn & ~wap.
        state.wd = state.wbn & state.wcm;
        state.wd = state.wcm ^ state.wd;
        state.wd = state.wd & ~state.wap;
        state.wai = state.wap & ~state.wbn;
        // wcm is rebuilt only after its last reads above.
        state.wcm = state.wbn & state.wcm;
        state.wcm = state.waT ^ state.wcm;
        state.wcm = state.wap | state.wcm;
        state.waU = state.wbn & ~state.waT;
        state.waU = state.waF ^ state.waU;
        state.waM = state.waU & state.wap;
        state.waM = state.wbv ^ state.waM;
        state.wbw = state.waU ^ state.wbw;
        state.wch = state.wbn & state.wch;
        state.wch = state.wbO ^ state.wch;
        state.wbQ = state.wch ^ state.wbQ;
        state.wch = state.wbn & ~state.waF;
        state.wch = state.waT ^ state.wch;
        state.wcm = state.wch ^ state.wcm;
        state.wce = state.wbn & ~state.wce;
        state.wce = state.wt ^ state.wce;
        state.wch = state.wbn & ~state.waT;
        state.wch = state.wbO ^ state.wch;
        state.wcB = state.wbn & ~state.wcB;
        state.wcB = state.wbk ^ state.wcB;
        state.wr = state.wcB ^ state.wr;
        state.wo = state.wr ^ state.wo;
        state.wr = state.wbn & ~state.waw;
        state.wr = state.wcz ^ state.wr;
        state.wr = state.wap | state.wr;
        state.wr = state.wch ^ state.wr;
        state.wch = state.wbn & state.waT;
        state.wch = state.waT ^ state.wch;
        state.wi = state.wch ^ state.wi;
        state.wcl = state.wcl | state.wbn;
        state.wcl = state.wt ^ state.wcl;
        state.wbH = state.wbn & ~state.wbH;

        state.wbH = state.wbI ^ state.wbH;
        state.wbH = state.wbH & state.wcf;
        state.wbH = state.wau ^ state.wbH;
        // wbb absorbs wbH. Every earlier term that read wbb used its incoming value.
        state.wbb = state.wbH ^ state.wbb;
        state.wS = state.wbn & state.wS;
        state.wS = state.wbY ^ state.wS;
        state.wS = state.wcf & ~state.wS;
        state.wS = state.wce ^ state.wS;
        // wS is XORed with way, and wce is set to its complement. The previous wce was consumed
        // into wS just before. ~ flips every bit, so a lane with wS=1 gives wce=0.
        state.wS = state.wS ^ state.way;
        state.wce = ~state.wS;

        state.wbs = state.wbn & ~state.wbs;
        state.wbs = state.wcx ^ state.wbs;
        state.wbs = state.wcf & ~state.wbs;
        state.wbs = state.wcl ^ state.wbs;
        // The same pattern: wbs is XORed with the current wK, and wcl takes its complement. wK is
        // rebuilt later, so this step uses its older value.
        state.wbs = state.wbs ^ state.wK;
        state.wcl = ~state.wbs;
        state.waw = state.waw ^ state.wbn;
        state.waa = state.waw ^ state.waa;

        state.wbR = state.wbC & state.wbR;
        state.wbR = state.wcF ^ state.wbR;

        state.wbL = state.wbR ^ state.wbL;
        state.wbL = state.wM | state.wbL;


        // wbR = (wbe & wbC) ^ wbC equals wbC & ~wbe. It is then masked by ~wK, XORed with waP and
        // ORed with wcF.
        state.wbR = state.wbe & state.wbC;
        state.wbR = state.wbC ^ state.wbR;
        state.wbR = state.wbR & ~state.wK;
        state.wbR = state.waP ^ state.wbR;
        state.wbR = state.wcF | state.wbR;
        state.waw = state.wbe & ~state.wbC;
        state.waw = state.waw & ~state.wK;
        // wa becomes wB ^ (wbC & ~wa). wB is still its incoming value here; it is rebuilt only in
        // the final block.
        state.wa = state.wbC & ~state.wa;
        state.wa = state.wB ^ state.wa;
        state.wck = state.wa ^ state.wck;

        state.wbL = state.wck ^ state.wbL;

        // wZ absorbs wbL, and then wbL and wck both become wZ & ~wae.
        state.wZ = state.wbL ^ state.wZ;
        state.wbL = state.wZ & ~state.wae;
        state.wck = state.wZ & ~state.wae;
        state.wav = state.wbC & ~state.wav;
        state.wav = state.wba ^ state.wav;
        state.wav = state.wav & ~state.wE;
        state.wbA = state.wbC & ~state.wbA;
        state.wbA = state.waf ^ state.wbA;
        state.waS = state.wbA ^ state.waS;
        state.waS = state.waS & ~state.wM;
        state.waS = state.wcC ^ state.waS;
        // wad absorbs waS. wcs, wam, wcw and waV are then masked by wad and folded into wbu, wam,
        // waI and wk. Three complements follow, into wcs, waE and wcw.
        state.wad = state.waS ^ state.wad;

        state.wcs = state.wad & ~state.wcs;
        state.wcs = state.wcA ^ state.wcs;
        // This is the only update of wbu in the round, so every earlier use of wbu saw its
        // incoming value.
        state.wbu = state.wcs ^ state.wbu;
        state.wcs = ~state.wbu;
        state.wam = state.wad & state.wam;
        state.wam = state.waE ^ state.wam;
        state.wam = state.wam ^ state.wcF;
        state.waE = ~state.wam;
        state.wcw = state.wad & ~state.wcw;
        state.wcw = state.wbh ^ state.wcw;
        state.waI = state.wcw ^ state.waI;
        state.wcw = ~state.waI;
        state.waV = state.wad & state.waV;
        state.waV = state.wbM ^ state.waV;
        state.wk = state.waV ^ state.wk;
        state.waV = state.wbC ^ state.wbe;
        state.waH = state.waV ^ state.waH;

        // waV is reused as waP | wbC after its previous value went into waH.
        state.waV = state.waP | state.wbC;
        state.wbM = state.wbe & ~state.waV;
        state.wbM = state.wcg ^ state.wbM;
        state.wcg = state.wbe & state.waV;
        state.wcg = state.waV ^ state.wcg;
        state.wcg = state.wK | state.wcg;
        state.wcg = state.wbM ^ state.wcg;
        state.ws = state.waV ^ state.ws;
        state.ws = state.ws & ~state.wcF;
        state.ws = state.wcg ^ state.ws;
        state.wcg = state.wbe & ~state.waV;
        state.wcg = state.waP ^ state.wcg;
        state.wcg = state.wcg & ~state.wK;
        state.wcg = state.wcy ^ state.wcg;
        state.wcc = state.wcg ^ state.wcc;
        state.wcg = state.wbe & ~state.waV;
        state.wcg = state.wW ^ state.wcg;
        state.wcg = state.wcg & state.wK;
        state.wcg = state.waP ^ state.wcg;
        state.wbR = state.wcg ^ state.wbR;
        state.wbR = state.wbR | state.wbK;
        state.wbR = state.ws ^ state.wbR;
        // wf absorbs wbR a second time. From here wf, wZ, wae, waG and wv build many fields. ws =
        // wf & ~wae, so wcg = wf & ~ws equals wf & wae.
        state.wf = state.wbR ^ state.wf;
        state.wbR = state.wf & ~state.waG;
        state.ws = state.wf & ~state.wae;
        state.wcg = state.wf & ~state.ws;

        state.wcg = state.wZ & ~state.wcg;
        state.wck = state.ws ^ state.wck;
        state.wW = state.ws ^ state.wZ;
        // wcy and wbM receive the same wZ & ws, and each then absorbs a different term.
        state.wcy = state.wZ & state.ws;
        state.wbM = state.wZ & state.ws;
        state.wbh = state.wf & ~state.waG;
        state.wbh = state.wv ^ state.wbh;
        state.wcA = state.wf & ~state.wv;
        // waS = wf ^ wv. wcC and waf both equal waG | waS, and wbA and wba both equal waS & ~waG.
        state.waS = state.wf ^ state.wv;
        state.wcC = state.waG | state.waS;
        state.wbA = state.waS & ~state.waG;
        state.waf = state.waG | state.waS;
        state.wba = state.waS & ~state.waG;
        state.wa = state.wZ & state.wf;
        state.wcx = state.wZ & ~state.wf;
        state.wbY = state.waG | state.wf;
        state.wbY = state.waS ^ state.wbY;
        // waS = wv | wf, so the later waS & ~wv equals wf & ~wv.
        state.waS = state.wv | state.wf;
        state.wbH = state.waG | state.waS;
        state.waS = state.waS & ~state.wv;
        state.wau = state.waG | state.waS;
        state.wbH = state.waS ^ state.wbH;
        state.waS = state.wZ & state.wf;
        state.wbI = state.wZ & ~state.wf;
        state.wt = state.wae | state.wf;

        state.wch = state.wt ^ state.wZ;
        state.wcz = state.wZ & ~state.wt;
        state.wcz = state.wae ^ state.wcz;
        state.wcB = state.wZ & ~state.wt;
        state.wbL = state.wt ^ state.wbL;

        state.wbL = state.waT & ~state.wbL;

        state.wt = state.wZ & ~state.wf;
        state.wt = state.ws ^ state.wt;
        // wbk = wf & wv, so wbO = wv & ~wbk equals wv & ~wf.
        state.wbk = state.wf & state.wv;
        state.wbO = state.wv & ~state.wbk;
        state.wcC = state.wbO ^ state.wcC;
        state.wba = state.wbO ^ state.wba;
        state.waU = state.waG | state.wbO;
        state.waU = state.wbO ^ state.waU;

        state.wbJ = state.wbk ^ state.wbJ;
        // wbk is recycled as wae & ~wf, so wbv = wbk | wf equals wae | wf.
        state.wbk = state.wae & ~state.wf;

        state.wbO = state.wZ & ~state.wbk;
        state.wcg = state.wbk ^ state.wcg;
        state.waS = state.wbk ^ state.waS;
        state.wbM = state.wbk ^ state.wbM;
        state.wbv = state.wbk | state.wf;
        state.wcy = state.wbv ^ state.wcy;

        state.wbO = state.wbv ^ state.wbO;

        state.wbO = state.waT & state.wbO;

        state.wbv = state.wZ & ~state.wbk;
        state.wbv = state.wbk ^ state.wbv;
        state.was = state.wZ & state.wbk;
        state.was = state.ws ^ state.was;
        state.wbI = state.wbk ^ state.wbI;
        state.wcb = state.wbk ^ state.wZ;
        state.waK = state.wZ & state.wf;
        state.waK = state.wae ^ state.waK;
        // waJ = wae ^ wf feeds wR, waO and wcx, and is then reused as wv & ~wf.
        state.waJ = state.wae ^ state.wf;
        state.wR = state.wZ & state.waJ;
        state.wR = state.wae ^ state.wR;
        state.waO = state.waJ ^ state.wZ;
        state.wcx = state.waJ ^ state.wcx;
        state.waJ = state.wv & ~state.wf;
        state.wbR = state.waJ ^ state.wbR;
        state.war = state.wf ^ state.waG;

        // waV = (waP | wbC) & ~wbC equals waP & ~wbC. wK is rebuilt from it only after all of wK's
        // earlier reads.
        state.waV = state.waV & ~state.wbC;
        state.wK = state.wK | state.waV;
        state.wK = state.wbD ^ state.wK;
        state.wK = state.wK & ~state.wcF;
        state.wbD = state.wbe & ~state.wbC;
        state.wbD = state.wbC ^ state.wbD;
        state.wbX = state.wbD ^ state.wbX;
        state.wK = state.wbX ^ state.wK;
        state.wK = state.wK & ~state.wbK;
        state.wK = state.wcc ^ state.wK;
        // wbl absorbs wK. wK, wbD, wbf and the first wJ all equal waL & ~wbl. wJ = that ^ waL then
        // equals waL & wbl, and wbX and wbo both equal wbl | waL.
        state.wbl = state.wK ^ state.wbl;
        state.wK = state.waL & ~state.wbl;
        state.wcc = state.waL ^ state.wbl;
        state.wbX = state.wbl | state.waL;
        state.wbD = state.waL & ~state.wbl;
        state.wbo = state.wbl | state.waL;
        state.wbf = state.waL & ~state.wbl;
        state.wJ = state.waL & ~state.wbl;
        state.wJ = state.waL ^ state.wJ;
        state.wJ = state.wJ & state.wbi;
        state.wJ = state.wbE & ~state.wJ;
        state.waA = state.wbC & ~state.waA;
        state.waA = state.wB ^ state.waA;
        state.wav = state.waA ^ state.wav;
        state.wav = state.wav | state.wM;
        state.wav = state.wca ^ state.wav;
        // This is the only update of wD in the round, so every earlier use saw its incoming value.
        // From here wD, wT, wL, wh, wat and wab drive the final block.
        state.wD = state.wav ^ state.wD;
        state.wav = state.wat & ~state.wD;
        state.wav = state.wL ^ state.wav;
        state.wav = state.wT | state.wav;
        // wca = (wcq & ~wD) ^ wcq equals wcq & wD.
        state.wca = state.wcq & ~state.wD;
        state.wca = state.wcq ^ state.wca;
        state.waA = state.wca & ~state.wT;
        state.wcA = state.wcA & state.wD;
        state.wcA = state.waU ^ state.wcA;
        state.wcA = state.wL & state.wcA;
        state.wB = state.wD | state.wat;
        state.wB = state.wh ^ state.wB;
        state.wB = state.wT & ~state.wB;
        state.wbA = state.wD & ~state.wbA;
        state.wbA = state.wbH ^ state.wbA;
        state.wbH = state.waX & ~state.wD;
        // wbV = (wD | wL) ^ wL equals wD & ~wL.
        state.wbV = state.wD | state.wL;
        state.wbV = state.wL ^ state.wbV;
        state.waA = state.wbV ^ state.waA;
        state.wbS = state.wbV ^ state.wbS;
        state.wbS = state.wab & ~state.wbS;
        state.wbS = state.waA ^ state.wbS;
        state.wbV = state.wbV & ~state.wT;
        // waA = wD | wh. wbg, wn and waA itself all take wT & ~waA before waA is overwritten.
        state.waA = state.wD | state.wh;
        state.wbg = state.wT & ~state.waA;
        state.wbg = state.waX ^ state.wbg;
        state.wbg = state.wab & state.wbg;
        state.wn = state.wT & ~state.waA;
        state.wn = state.wbH ^ state.wn;
        state.wbg = state.wn ^ state.wbg;
        state.waA = state.wT & ~state.waA;
        state.waA = state.wL ^ state.waA;
        state.waA = state.wab & ~state.waA;
        state.waq = state.wD | state.waq;
        state.waq = state.wat ^ state.waq;
        state.wbx = state.waq ^ state.wbx;
        state.waA = state.wbx ^ state.waA;
        state.wbx = state.wct ^ state.wD;
        state.wbV = state.wbx ^ state.wbV;

        state.wcC = state.wcC & ~state.wD;
        state.wcC = state.waU ^ state.wcC;
        state.wcC = state.wL & ~state.wcC;
        state.waU = state.waQ & ~state.wD;
        state.waU = state.wcq ^ state.waU;
        state.waY = state.waU ^ state.waY;
        state.waY = state.wab & state.waY;
        state.wav = state.waU ^ state.wav;
        state.waQ = state.waQ & ~state.wD;
        state.waQ = state.wT & ~state.waQ;
        state.waQ = state.wbx ^ state.waQ;
        state.wbh = state.wD & state.wbh;
        state.wbh = state.war ^ state.wbh;
        // war is reused as wT | wD only after its previous wf ^ waG went into wbh.
        state.war = state.wT | state.wD;
        state.waY = state.war ^ state.waY;
        state.waf = state.wD | state.waf;
        state.waf = state.waJ ^ state.waf;
        state.waf = state.wL & state.waf;
        state.waf = state.wbh ^ state.waf;
        state.waJ = state.wD & state.waJ;
        state.waJ = state.wau ^ state.waJ;
        state.waJ = state.wL & ~state.waJ;
        state.waJ = state.wbA ^ state.waJ;
        state.wbA = state.wcq & ~state.wD;
        state.wbA = state.wct ^ state.wbA;
        state.wbA = state.wbA & ~state.wT;
        state.wbA = state.wca ^ state.wbA;
        state.wbA = state.wab & ~state.wbA;
        state.wbR = state.wD & state.wbR;
        state.wbR = state.wbY ^ state.wbR;
        state.wcC = state.wbR ^ state.wcC;
        state.wba = state.wD & ~state.wba;
        state.wba = state.wbJ ^ state.wba;
        state.wcA = state.wba ^ state.wcA;
        state.wba = state.wat & ~state.wD;
        state.wba = state.waX ^ state.wba;
        state.wba = state.wba & ~state.wT;
        state.wba = state.wbx ^ state.wba;
        state.wbA = state.wba ^ state.wbA;
        state.wct = state.wD | state.wct;
        state.wct = state.wat ^ state.wct;
        state.wB = state.wct ^ state.wB;
        state.wB = state.wab & ~state.wB;
        state.wB = state.wbV ^ state.wB;
        state.wbV = state.wh & ~state.wD;
        state.wbV = state.wh ^ state.wbV;
        state.wbV = state.wbV & ~state.wT;
        state.wbV = state.wD ^ state.wbV;
        state.wbV = state.wab & state.wbV;
        state.wbV = state.wav ^ state.wbV;
        // wcq becomes ((wcq & ~wD) & wT), is masked by ~wab and XORed with waQ. All earlier reads
        // of wcq precede this line.
        state.wcq = state.wcq & ~state.wD;
        state.wcq = state.wcq & state.wT;
        state.wcq = state.wab & ~state.wcq;
        state.wcq = state.waQ ^ state.wcq;

        // waQ = wbe & waP & ~wbC feeds both wcD and waw, which are combined into wcD.
        state.waQ = state.waP & ~state.wbC;
        state.waQ = state.wbe & state.waQ;
        state.wcD = state.waQ ^ state.wcD;
        state.wcD = state.wcF | state.wcD;
        state.wcD = state.waV ^ state.wcD;
        state.wcD = state.wcD & ~state.wbK;
        state.waw = state.waQ ^ state.waw;
        state.waw = state.wcF | state.waw;
        state.waw = state.waH ^ state.waw;
        state.wcD = state.waw ^ state.wcD;

        // This is the only write to wx, which absorbs the final wcD.
        state.wx = state.wcD ^ state.wx;

        // waN still holds wbY ^ wf stored mid-round, not the current wbY and wf, which have both
        // changed since.
        state.waN = state.wH & ~state.waN;
    }
}
