/*
 * Groups brands by their initial letter and turns the twenty-six letter fields into two parallel
 * lists. The letter fields are filled from outside. Then populate walks them from A to Z, and for
 * each list that is non-null and non-empty it appends the letter to brandInitials and that list to
 * brandsData. Letters with no brands are skipped, so they never appear as empty groups.
 */
package com.brivera.fashion.model.shopbybrands;

import java.util.LinkedList;
import java.util.List;

public class ShopBrands {

    // One list per initial letter; field names match the response keys.
    public List<BrandsData> A;
    public List<BrandsData> B;
    public List<BrandsData> C;
    public List<BrandsData> D;
    public List<BrandsData> E;
    public List<BrandsData> F;
    public List<BrandsData> G;
    public List<BrandsData> H;
    public List<BrandsData> I;
    public List<BrandsData> J;
    public List<BrandsData> K;
    public List<BrandsData> L;
    public List<BrandsData> M;
    public List<BrandsData> N;
    public List<BrandsData> O;
    public List<BrandsData> P;
    public List<BrandsData> Q;
    public List<BrandsData> R;
    public List<BrandsData> S;
    public List<BrandsData> T;
    public List<BrandsData> U;
    public List<BrandsData> V;
    public List<BrandsData> W;
    public List<BrandsData> X;
    public List<BrandsData> Y;
    public List<BrandsData> Z;

    /**
     * Lists, in alphabetical order, the letters that have brands. It starts empty and grows only
     * through populate, which appends without clearing, so each call adds its letters again.
     */
    public List<String> brandInitials = new LinkedList<>();
    /**
     * Runs parallel to brandInitials: entry i holds the brands for letter brandInitials.get(i).
     * Each list is added by reference, not copied, so later changes to a letter field's list also
     * show here.
     */
    public List<List<BrandsData>> brandsData = new LinkedList<>();

    /**
     * The order of the checks below fixes the output order. Example: if B holds two brands, D
     * holds an empty list and the rest are null, brandInitials ends as [B] and brandsData as [B's
     * list of two]. D is dropped because its list is empty.
     */
    public void populate(){

        // The null check comes first so that isEmpty is never called on a letter that was not set;
        // every block below follows the same pattern.
        if(A != null && !A.isEmpty()){
            brandInitials.add("A");
            brandsData.add(A);
        }

        if(B != null && !B.isEmpty()){
            brandInitials.add("B");
            brandsData.add(B);
        }

        if(C != null && !C.isEmpty()){
            brandInitials.add("C");
            brandsData.add(C);
        }

        if(D != null && !D.isEmpty()){
            brandInitials.add("D");
            brandsData.add(D);
        }

        if(E != null && !E.isEmpty()){
            brandInitials.add("E");
            brandsData.add(E);
        }

        if(F != null && !F.isEmpty()){
            brandInitials.add("F");
            brandsData.add(F);
        }

        if(G != null && !G.isEmpty()){
            brandInitials.add("G");
            brandsData.add(G);
        }

        if(H != null && !H.isEmpty()){
            brandInitials.add("H");
            brandsData.add(H);
        }

        if(I != null && !I.isEmpty()){
            brandInitials.add("I");
            brandsData.add(I);
        }

        if(J != null && !J.isEmpty()){
            brandInitials.add("J");
            brandsData.add(J);
        }

        if(K != null && !K.isEmpty()){
            brandInitials.add("K");
            brandsData.add(K);
        }

        if(L != null && !L.isEmpty()){
            brandInitials.add("L");
            brandsData.add(L);
        }

        if(M != null && !M.isEmpty()){
            brandInitials.add("M");
            brandsData.add(M);
        }

        if(N != null && !N.isEmpty()){
            brandInitials.add("N");
            brandsData.add(N);
        }

        if(O != null && !O.isEmpty()){
            brandInitials.add("O");
            brandsData.add(O);
        }

        if(P != null && !P.isEmpty()){
            brandInitials.add("P");
            brandsData.add(P);
        }

        if(Q != null && !Q.isEmpty()){
            brandInitials.add("Q");
            brandsData.add(Q);
        }

        if(R != null && !R.isEmpty()){
            brandInitials.add("R");
            brandsData.add(R);
        }

        if(S != null && !S.isEmpty()){
            brandInitials.add("S");
            brandsData.add(S);
        }

        if(T != null && !T.isEmpty()){
            brandInitials.add("T");
            brandsData.add(T);
        }

        if(U != null && !U.isEmpty()){
            brandInitials.add("U");
            brandsData.add(U);
        }

        if(V != null && !V.isEmpty()){
            brandInitials.add("V");
            brandsData.add(V);
        }

        if(W != null && !W.isEmpty()){
            brandInitials.add("W");
            brandsData.add(W);
        }

        if(X != null && !X.isEmpty()){
            brandInitials.add("X");
            brandsData.add(X);
        }

        if(Y != null && !Y.isEmpty()){
            brandInitials.add("Y");
            brandsData.add(Y);
        }

        // Z is checked last, so when it has brands it always ends up at the tail of both lists.
        if(Z != null && !Z.isEmpty()){
            brandInitials.add("Z");
            brandsData.add(Z);
        }

    }

}
