/*
 * Pet-data reply received by PetShowFragment over EventBus. It holds a code and a showpet block
 * with username, pet_num and pet fields as strings. showpet and pet start non-null.
 */
package com.elvavan.cnmeach.module.pet;

public class ShowPetBean {

    public int code;
    public Showpet showpet=new Showpet();

    public static class Showpet {

        public String pet_num;
        public String username;
        public Pet pet = new Pet();

        public static class Pet {

            public String user_petid;
            public String pet_id;
            public String eat;
            public String pet_name;
            public String fileid;
        }
    }
}
