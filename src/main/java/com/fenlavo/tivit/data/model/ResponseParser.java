/*
 * Turns one pipe-separated reply into a ScheduleItem. It reads five fixed fields, then an optional
 * counted list of detail name/value pairs, then an optional counted list of option pairs. One
 * cursor walks the tokens, so the option list starts right after however many detail pairs were
 * read. Any failure, such as a bad cast, a missing token or a non-numeric count, is rethrown as a
 * ResponseException.
 */
package com.fenlavo.tivit.data.model;

import java.util.ArrayList;
import java.util.List;

public final class ResponseParser implements MessageParser {

    @Override
    public final Object parse(Object raw) throws ResponseException {
        try {
            String rawString = (String) raw;
            // Pipe-separated: five header fields, then two optional counted lists of name/value pairs
            String[] tokens = rawString.split("\\|");
            int cursor = 5;

            ScheduleItem item = new ScheduleItem();
            item.setChannelId(tokens[0]);
            item.setStartTime(tokens[1]);
            item.setEndTime(tokens[2]);
            item.setTitle(tokens[3]);
            item.setDescription(tokens[4]);

            // Tokens from split are never null, so this test only checks that a sixth token
            // exists.
            if (cursor < tokens.length && tokens[cursor] != null) {
                ItemGroup group = new ItemGroup();
                // Pairs start after the count. For example, "c|s|e|t|d|2|a|1|b|2|1|x|y" reads a=1
                // and b=2, which leaves the cursor at 10, where the option count 1 yields x=y.
                cursor = 6;
                int total = Integer.parseInt(tokens[5]);
                group.setCount(total);
                // With a count of zero the group is not attached to the item, and the cursor stays
                // at 6, so token 6 is read next as the option count.
                if (total > 0) {
                    List<Item> collected = new ArrayList<Item>();
                    int idx = 0;
                    while (idx < total) {
                        Item entry = new Item();
                        entry.setName(tokens[cursor]);
                        entry.setValue(tokens[cursor + 1]);
                        collected.add(entry);
                        idx++;
                        cursor += 2;
                    }
                    group.setItems(collected);
                    item.setDetails(group);
                }
            }

            if (cursor < tokens.length && tokens[cursor] != null) {
                OptionGroup optionGroup = new OptionGroup();
                int optionTotal = Integer.parseInt(tokens[cursor]);
                ++cursor;
                optionGroup.setCount(optionTotal);
                if (optionTotal > 0) {
                    List<Option> opts = new ArrayList<Option>();
                    int pos = 0;
                    while (pos < optionTotal) {
                        Option option = new Option();
                        option.setName(tokens[cursor]);
                        ++cursor;
                        option.setValue(tokens[cursor]);
                        ++cursor;
                        opts.add(option);
                        ++pos;
                    }
                    optionGroup.setOptions(opts);
                    item.setOptions(optionGroup);
                }
            }

            return item;
        } catch (Exception err) {
            throw new ResponseException(err);
        }
    }

}
