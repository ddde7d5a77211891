/*
 * Maps the quick-jump config JSON. Field names equal the JSON keys, so no renaming annotations are
 * needed, and the nested classes mirror the nested objects. An entry's toString embeds its
 * detail's toString for logging.
 */
package com.kwai.common.option;

import java.util.List;

/**
 * The quick-jump part of the SDK config: {"game_jump_conf":[{conf_key, function_type,
 * jump_detail{image_link, jump_link, jump_type}}]}.
 */
public class GameJumpConfigBean {
    /**
     * Stays null when nothing fills it, for example when the key is absent, so callers must check
     * it before iterating.
     */
    private List<GameJumpConfBean> game_jump_conf;

    public List<GameJumpConfBean> getGame_jump_conf() {
        return game_jump_conf;
    }

    public static class GameJumpConfBean {
        private String conf_key;
        /**
         * An absent number stays 0.
         */
        private int function_type;
        private JumpDetailBean jump_detail;

        public String getConf_key() {
            return conf_key;
        }

        public int getFunction_type() {
            return function_type;
        }

        public JumpDetailBean getJump_detail() {
            return jump_detail;
        }

        @Override
        public String toString() {
            // A missing detail prints as null, for example GameJumpConfBean{conf_key='k',
            // function_type=1, jump_detail=null}.
            return "GameJumpConfBean{conf_key='" + conf_key + "', function_type=" + function_type
                    + ", jump_detail=" + jump_detail + "}";
        }

        public static class JumpDetailBean {
            private String image_link;
            private String jump_link;
            /**
             * Like function_type, an absent value reads as 0.
             */
            private int jump_type;

            public String getImage_link() {
                return image_link;
            }

            public String getJump_link() {
                return jump_link;
            }

            public int getJump_type() {
                return jump_type;
            }

            @Override
            public String toString() {
                return "{image_link='" + image_link + "', jump_link='" + jump_link + "', jump_type=" + jump_type + "}";
            }
        }
    }
}
