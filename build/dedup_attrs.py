"""Drops repeated attrs inside each declare-styleable of a values file (aapt rejects them)."""
import re
import sys


def dedup(m):
    seen = set()

    def keep(a):
        if a.group(1) in seen:
            return ""
        seen.add(a.group(1))
        return a.group(0)

    return re.sub(r'<attr name="([^"]+)"[^>]*?(?:/>|>.*?</attr>)', keep, m.group(0), flags=re.S)


for path in sys.argv[1:]:
    text = open(path, encoding="utf-8").read()
    new = re.sub(r"<declare-styleable.*?</declare-styleable>", dedup, text, flags=re.S)
    if new != text:
        open(path, "w", encoding="utf-8").write(new)
