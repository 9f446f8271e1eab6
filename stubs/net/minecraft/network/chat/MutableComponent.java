// Stand-in for Minecraft's net.minecraft.network.chat.MutableComponent: only what the mod and its host call.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import net.minecraft.ChatFormatting;
import net.minecraft.locale.Language;

// Either a literal (key == null) or a translation; style is reduced to one optional colour.
public class MutableComponent implements Component {
    private final String text;
    private final String key;
    private final Object[] args;
    private final List<Component> siblings = new ArrayList<>();
    private ChatFormatting formatting;

    private MutableComponent(String text, String key, Object[] args) {
        this.text = text;
        this.key = key;
        this.args = args;
    }

    static MutableComponent literal(String text) {
        return new MutableComponent(Objects.requireNonNull(text, "text"), null, new Object[0]);
    }

    static MutableComponent translatable(String key, Object[] args) {
        return new MutableComponent(null, Objects.requireNonNull(key, "key"), args);
    }

    public MutableComponent m_7220_(Component sibling) {
        siblings.add(sibling);
        return this;
    }

    /**
     * A second call replaces the first formatting, whereas Minecraft merges formats into the
     * style, so bold and a colour can stand together.
     */
    public MutableComponent m_130940_(ChatFormatting formatting) {
        this.formatting = formatting;
        return this;
    }

    @Override
    public String getString() {
        StringBuilder out = new StringBuilder(key == null ? text : translate());
        for (Component sibling : siblings) {
            out.append(sibling.getString());
        }
        return out.toString();
    }

    // Siblings are shared, not copied, as in Minecraft.
    @Override
    public MutableComponent m_6881_() {
        MutableComponent copy = new MutableComponent(text, key, args.clone());
        copy.siblings.addAll(siblings);
        copy.formatting = formatting;
        return copy;
    }

    private String translate() {
        Language language = Language.m_128107_();
        if (!language.m_6722_(key)) {
            return key;
        }
        String pattern = language.m_6834_(key);
        String formatted = format(pattern);
        // Like Minecraft, a malformed pattern or a missing argument shows the raw pattern rather than failing.
        return formatted == null ? pattern : formatted;
    }

    // Supports %s, %N$s and %%; returns null on anything else.
    private String format(String pattern) {
        StringBuilder out = new StringBuilder();
        int next = 0;
        int i = 0;
        while (i < pattern.length()) {
            char c = pattern.charAt(i);
            if (c != '%') {
                out.append(c);
                i++;
                continue;
            }
            int j = i + 1;
            while (j < pattern.length() && Character.isDigit(pattern.charAt(j))) {
                j++;
            }
            if (j == i + 1 && j < pattern.length() && pattern.charAt(j) == '%') {
                out.append('%');
                i = j + 1;
                continue;
            }
            int index;
            if (j == i + 1) {
                index = next++;
            } else {
                if (j >= pattern.length() || pattern.charAt(j) != '$') {
                    return null;
                }
                try {
                    index = Integer.parseInt(pattern.substring(i + 1, j)) - 1;
                } catch (NumberFormatException e) {
                    return null;
                }
                j++;
            }
            if (j >= pattern.length() || pattern.charAt(j) != 's' || index < 0 || index >= args.length) {
                return null;
            }
            Object arg = args[index];
            out.append(arg instanceof Component component ? component.getString() : String.valueOf(arg));
            i = j + 1;
        }
        return out.toString();
    }

    @Override
    public boolean equals(Object o) {
        return this == o || o instanceof MutableComponent other
                && Objects.equals(text, other.text)
                && Objects.equals(key, other.key)
                && Arrays.equals(args, other.args)
                && siblings.equals(other.siblings)
                && formatting == other.formatting;
    }

    @Override
    public int hashCode() {
        return Objects.hash(text, key, Arrays.hashCode(args), siblings, formatting);
    }

    @Override
    public String toString() {
        return getString();
    }
}
