/*
 * Holds one wallet amount as a String, set once in the constructor and read back through
 * getWall_amt.
 */
package success.inno.waghha;

/**
 * Wallet amount holder.
 */
public class Wall1 {

        private String wall_amt;

        public Wall1(String wall_amt) {
            this.wall_amt = wall_amt;
        }

//////////////////////////////////////  WALLET //////////////////////////////////////////////////////////////////////
        public String getWall_amt() {
            return wall_amt;
        }

    }
