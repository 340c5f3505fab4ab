#!/usr/bin/env python3
"""Makes src/main/assets/assets.zip, the databases that the older DictionaryActivity installs.

ecdict: tables dict_a ... dict_z (word TEXT, voice BLOB, des BLOB, example BLOB); voice ("KK;DJ"),
des and example are UTF-8 XORed with the headword's UTF-8 bytes, repeated (util.BlobCodec).
cedict: tables cedict and cedict_a ... cedict_z (the pinyin initial of the first character):
simWord TEXT, traWord TEXT, description TEXT. Meanings are in traditional Chinese.
Run: python3 tools/make_assets_zip.py
"""
import os, sqlite3, string, tempfile, zipfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
OUT = os.path.join(ROOT, 'src', 'main', 'assets', 'assets.zip')

# word, "KK;DJ", explanation, example
ENGLISH = [
    ('apple', 'ˈæpḷ;ˈæpl', 'n. 蘋果；蘋果樹', 'An apple a day keeps the doctor away.'),
    ('apply', 'əˈplaɪ;əˈplai', 'v. 應用；申請', 'I will apply for the job.'),
    ('book', 'bʊk;buk', 'n. 書；v. 預訂', 'Please book a room for me.'),
    ('school', 'skul;sku:l', 'n. 學校', 'The school is near my home.'),
    ('water', 'ˈwɔtɚ;ˈwɔ:tə', 'n. 水；v. 澆水', 'Drink more water.'),
]

# simplified, traditional, pinyin, description
CHINESE = [
    ('苹果', '蘋果', 'ping2 guo3', '[píng guǒ] /蘋果/'),
    ('学生', '學生', 'xue2 sheng5', '[xué sheng] /學生/'),
    ('学校', '學校', 'xue2 xiao4', '[xué xiào] /學校/'),
    ('汉语', '漢語', 'han4 yu3', '[hàn yǔ] /漢語/中文/'),
    ('书', '書', 'shu1', '[shū] /書/書籍/'),
]


def encode(text, headword):
    key = headword.encode('utf-8')
    return bytes(b ^ key[i % len(key)] for i, b in enumerate(text.encode('utf-8')))


def make(path, tables, columns, rows):
    db = sqlite3.connect(path)
    for table in tables:
        db.execute(f'CREATE TABLE {table} ({columns})')
    for table, values in rows:
        db.execute(f'INSERT INTO {table} VALUES ({", ".join("?" * len(values))})', values)
    db.commit()
    db.close()


def main():
    with tempfile.TemporaryDirectory() as tmp:
        ecdict, cedict = os.path.join(tmp, 'ecdict'), os.path.join(tmp, 'cedict')
        make(ecdict, [f'dict_{c}' for c in string.ascii_lowercase],
             'word TEXT, voice BLOB, des BLOB, example BLOB',
             [(f'dict_{w[0]}', (w, encode(voice, w), encode(des, w), encode(example, w)))
              for w, voice, des, example in ENGLISH])
        make(cedict, ['cedict'] + [f'cedict_{c}' for c in string.ascii_lowercase],
             'simWord TEXT, traWord TEXT, description TEXT',
             [(f'cedict_{py[0]}', (sim, tra, des)) for sim, tra, py, des in CHINESE])
        with zipfile.ZipFile(OUT, 'w', zipfile.ZIP_DEFLATED) as z:
            for path in (cedict, ecdict):  # a fixed date, so the archive is the same on every run
                with open(path, 'rb') as f:
                    z.writestr(zipfile.ZipInfo(os.path.basename(path), (2024, 1, 1, 0, 0, 0)), f.read(), zipfile.ZIP_DEFLATED)


if __name__ == '__main__':
    main()
